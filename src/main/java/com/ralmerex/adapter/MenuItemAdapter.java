/*
 * Shows a fixed array of menu strings and highlights the one at selectedPosition. The selection is
 * a row index that starts at -1, so at first no row is highlighted. Neither setter calls
 * notifyDataSetChanged, so the caller must trigger the redraw after setItems or
 * setSelectedPosition.
 */
package com.ralmerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.online.R;

public class MenuItemAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    private int selectedPosition = -1;

    class MenuItemHolder {
        TextView label;
    }

    public MenuItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    /**
     * Any index outside the array, such as -1, leaves every row unselected.
     */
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
        MenuItemHolder holder;
        if (view == null) {
            holder = new MenuItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.menu_item, null);
            holder.label = (TextView) view.findViewById(R.id.tvModel);
            view.setTag(holder);
        } else {
            holder = (MenuItemHolder) view.getTag();
        }
        holder.label.setText(items[position]);
        // Example: after setSelectedPosition(2), only the third row is selected. Every other row
        // is reset explicitly because rows are recycled.
        if (position == selectedPosition) {
            holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }

        return view;
    }

}
