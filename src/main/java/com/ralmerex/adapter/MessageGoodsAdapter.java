/*
 * Shows order messages as rows, each with a title, a coloured status badge and its own delete
 * button. setMessages replaces the list and triggers a redraw. Deletion is delegated to
 * MessageDeleteListener, which edits the list directly and then redraws. The status code picks one
 * of three badge styles, using its remainder modulo 3.
 */
package com.ralmerex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralmerex.model.MessageXt;
import com.example.online.R;

import java.util.List;

public class MessageGoodsAdapter extends BaseAdapter {
    private Context context;

    /**
     * Package-visible so MessageDeleteListener can remove entries from it. The caller's own list
     * object is what gets changed on delete.
     */
    List<MessageXt> messages;

    class MessageGoodsHolder {
        TextView status;
        TextView title;
        TextView date;
        ImageButton deleteButton;
    }

    public MessageGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<MessageXt> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (messages == null) {
            return 0;
        }
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(final int position, View convertView, ViewGroup arg2) {
        MessageGoodsHolder holder;
        if (convertView == null) {
            holder = new MessageGoodsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_goods_item, null);
            holder.status = (TextView) convertView.findViewById(R.id.tvStatus);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.date = (TextView) convertView.findViewById(R.id.tvDate);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.ibDel);
            convertView.setTag(holder);
        } else {
            holder = (MessageGoodsHolder) convertView.getTag();
        }
        // rebind on every call so a recycled row deletes its current item
        holder.deleteButton.setOnClickListener(new MessageDeleteListener(this,position));
        holder.title.setText(messages.get(position).getTitle());

        // Codes wrap modulo 3: 0, 3 and 6 get the first badge, 1 and 4 the second, and 2 and 5 the
        // third. A negative code gives a negative remainder and matches no branch. In that case
        // the badge keeps whatever a recycled row last showed.
        if (messages.get(position).getStatus() % 3 == 0) {
            holder.status.setText("待定");
            holder.status.setTextColor(context.getResources().getColor(R.color.txt_xian_gray));
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.bg_status_daid));
        } else if (messages.get(position).getStatus() % 3 == 1) {
            holder.status.setText("已发货");
            holder.status.setTextColor(context.getResources().getColor(R.color.txt_yfh));
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.bg_status_yfh));
        } else if (messages.get(position).getStatus() % 3 == 2) {
            holder.status.setText("待发货");
            holder.status.setTextColor(context.getResources().getColor(R.color.txt_dfh));
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.bg_status_dfh));
        }

        return convertView;
    }

}
