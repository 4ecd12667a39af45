/*
 * Shows system notifications, filling each row with a title, body text and creation time taken
 * straight from a Notify. setNotifies replaces the list and triggers a redraw. While the list is
 * unset, getCount returns zero and no rows are built.
 */
package com.ralmerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmerex.model.Notify;
import com.example.online.R;

import java.util.List;

public class NotifyAdapter extends BaseAdapter {
    private Context context;

    private List<Notify> notifies;

    /**
     * Stored in the row's tag so recycled rows skip findViewById.
     */
    class NotifyHolder {
        TextView title;
        TextView content;
        TextView date;
    }

    public NotifyAdapter(Context context) {
        this.context = context;
    }

    public void setNotifies(List<Notify> notifies) {
        this.notifies = notifies;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (notifies == null) {
            return 0;
        }
        return notifies.size();
    }

    @Override
    public Object getItem(int i) {
        // There is no null guard here, so this is only valid for positions below getCount.
        return notifies.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        NotifyHolder holder;
        if (convertView == null) {
            holder = new NotifyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_xtxx_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.content = (TextView) convertView.findViewById(R.id.tvContent);
            holder.date = (TextView) convertView.findViewById(R.id.tvDate);
            convertView.setTag(holder);
        } else {
            holder = (NotifyHolder) convertView.getTag();
        }
        // All three fields are overwritten on every bind, so a recycled row never shows an earlier
        // notification's text. Values are shown as stored, without formatting.
        holder.title.setText(notifies.get(position).getCtitle());
        holder.content.setText(notifies.get(position).getNotify_content());
        holder.date.setText(notifies.get(position).getCreate_time());
        return convertView;
    }

}
