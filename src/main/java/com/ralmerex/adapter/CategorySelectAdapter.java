/*
 * Lists categories for picking one, highlighting the row whose category id matches the selected
 * id. setCategoriesAndSelection sets the list and the id together, then redraws. The matching row
 * gets the selected state and the bg_default background colour. Every other row is unselected with
 * a white background.
 */
package com.ralmerex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmerex.model.Category;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

import java.util.List;

public class CategorySelectAdapter extends BaseAdapter {
    private Context context;

    private List<Category> categories;

    /**
     * Compared against getCate_id, not against the row position; it starts at 0.
     */
    private int selectedId;

    class CategorySelectHolder {
        TextView label;
    }

    public CategorySelectAdapter(Context context) {
        this.context = context;
    }

    public void setCategoriesAndSelection(List<Category> categories, int selectedId) {
        this.selectedId = selectedId;
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (categories == null) {
            return 0;
        }
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Log.e("cai", ">>>");
        CategorySelectHolder holder;
        if (view == null) {
            holder = new CategorySelectHolder();
            view = AppUtils.inflateView(R.layout.menu_item);
            holder.label = (TextView) view.findViewById(R.id.tvModel);
            view.setTag(holder);
        } else {
            holder = (CategorySelectHolder) view.getTag();
        }
        // A null or empty name falls back to a fixed placeholder label, so no row is ever blank.
        if (!TextUtils.isEmpty(categories.get(position).getCate_name())) {
        holder.label.setText(categories.get(position).getCate_name());
        } else {
            holder.label.setText("无类别名称");
        }
        // Both branches set the selected state and the background, because a recycled row may
        // arrive with another row's settings.
        if (selectedId == categories.get(position).getCate_id()) {
            holder.label.setSelected(true);
            holder.label.setBackgroundResource(R.color.bg_default);
        } else {
            holder.label.setSelected(false);
            holder.label.setBackgroundResource(R.color.white);
        }
        return view;
    }
}
