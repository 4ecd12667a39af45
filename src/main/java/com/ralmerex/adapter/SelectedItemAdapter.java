/*
 * Shows an array of strings as a single-choice list, in which the row at selectedPosition is
 * selected and shows a check icon. The selection is a row index that defaults to -1, meaning no
 * row is checked. setItems and setSelectedPosition only store values, so the caller must redraw
 * with notifyDataSetChanged.
 */
package com.ralmerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.online.R;

public class SelectedItemAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    private int selectedPosition = -1;

    /**
     * Holds the label and check icon found on first inflate.
     */
    class SelectedItemHolder {
        TextView label;
        ImageView checkIcon;
    }

    public SelectedItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SelectedItemHolder holder;
        if (view == null) {
            holder = new SelectedItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.selected_item, null);
            holder.checkIcon = (ImageView) view.findViewById(R.id.ivDg);
            holder.label = (TextView) view.findViewById(R.id.tvModel);
            view.setTag(holder);
        } else {
            holder = (SelectedItemHolder) view.getTag();
        }
        holder.label.setText(items[position]);
        // Both branches set the label state and the icon visibility, because recycled rows arrive
        // with the previous row's settings. Example: with selectedPosition 0, only the first row
        // shows the icon.
        if (position == selectedPosition) {
            holder.label.setSelected(true);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.label.setSelected(false);
            holder.checkIcon.setVisibility(View.GONE);
        }

        return view;
    }

}
