/*
 * Fills one grid with the values of a single attribute group and turns taps into callbacks. Each
 * cell's selected look comes from that value's own isSelect flag, not from any state held here. A
 * tap calls the listener with the group index fixed at construction and the tapped cell's index.
 * It then redraws this grid, so any flags the listener changed show at once.
 */
package com.ralmerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmerex.model.AttrValue;
import com.example.online.R;

import java.util.List;

public class AttrValueAdapter extends BaseAdapter {

    private Context context;

    private OnValueSelectedListener listener;

    private List<AttrValue> values;

    // 标记选中的位置
    private int selectedPosition = -1;

    /**
     * Index of the owning group in the outer list, sent as groupPosition in every callback.
     */
    int position;

    /**
     * Example: a tap on the third value of the second group arrives as (1, 2).
     */
    public interface OnValueSelectedListener {
        void onValueSelected(int groupPosition, int valuePosition);
    }

    public AttrValueAdapter(Context context, List<AttrValue> values, int position, OnValueSelectedListener listener) {
        this.context = context;
        this.values = values;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    public Object getItem(int i) {
        return values == null ? null : values.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        AttrValue value = values.get(i);
        AttrValueHolder holder;
        if (view == null) {
            holder = new AttrValueHolder();
            view = LayoutInflater.from(context).inflate(R.layout.goods_shuaixuan_item, null, false);
            holder.label = (TextView) view.findViewById(R.id.tvModel);
            view.setTag(holder);
        } else {
            holder = (AttrValueHolder) view.getTag();
        }

        // The label's tag is replaced with the bound AttrValue on each bind, so a recycled cell
        // never keeps the previous value.
        holder.label.setTag(value);
        if (values != null) {

            if (values.get(i).isSelect()) {
                holder.label.setSelected(true);
            } else {
                holder.label.setSelected(false);
            }
            if (holder.label != null) {
                holder.label.setText(values.get(i).getAttr_value());
                holder.label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before the redraw, so the new selection state is in
                        // place when cells are rebound.
                        listener.onValueSelected(position, i);
                        notifyDataSetChanged();

                    }
                });
            }


        }

        return view;
    }

    private class AttrValueHolder {
        TextView label;
    }
}
