/*
 * Shows a list of attribute groups, where each row is a title above a grid of that group's values.
 * For every row it builds a fresh AttrValueAdapter, passing the row index and the single listener
 * given to the constructor. A tap in any grid therefore reaches the same listener as the pair
 * (group index, value index). setData replaces the whole list and triggers a redraw.
 */
package com.ralmerex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmerex.model.Attr;
import com.ralmerex.model.AttrValue;
import com.ralmerex.myview.MyGridView;
import com.example.online.R;

import java.util.List;

public class AttrAdapter extends BaseAdapter {
    private Context context;

    private List<Attr> attrs;

    /**
     * Passed unchanged to every value grid; this adapter never calls it itself.
     */
    private AttrValueAdapter.OnValueSelectedListener listener;

    private class AttrHolder {
        TextView title;

        MyGridView gridView;
    }

    public AttrAdapter(Context context, AttrValueAdapter.OnValueSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<Attr> attrs) {

        this.attrs = attrs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return attrs == null ? 0 : attrs.size();
    }

    @Override
    public Object getItem(int i) {
        return attrs == null ? null : attrs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        AttrHolder holder;
        // Rows are recycled: the holder stores the title and grid views found on first inflate, so
        // later calls skip findViewById.
        if (view == null) {
            holder = new AttrHolder();
            view = LayoutInflater.from(context).inflate(R.layout.shaixuan_pop_item, null, false);
            holder.title = (TextView) view.findViewById(R.id.tvType);
            holder.gridView = (MyGridView) view.findViewById(R.id.gridView);
            view.setTag(holder);
        } else {
            holder = (AttrHolder) view.getTag();
        }
        if (holder.gridView != null) {
            // A null or empty attribute name hides the title rather than leaving a blank line
            // above the grid.
            if (!TextUtils.isEmpty(attrs.get(i).getAttr_name())) {
                holder.title.setText(attrs.get(i).getAttr_name());
                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.title.setVisibility(View.GONE);
            }

            List<AttrValue> attrValues = attrs.get(i).getAttrValues();
            // A new value adapter is made on every bind, so a recycled row always shows the grid
            // of the group at index i.
            AttrValueAdapter valueAdapter = new AttrValueAdapter(context, attrValues, i, listener);
            holder.gridView.setAdapter(valueAdapter);

        }
        return view;
    }


}
