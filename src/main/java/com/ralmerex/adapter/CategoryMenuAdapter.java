/*
 * Lists categories as menu rows and marks as selected the row whose category id equals the chosen
 * id. setCategoriesAndSelection sets the list and the id together and then redraws, so the list
 * and the highlight always match. The highlight is applied only through the label's selected
 * state.
 */
package com.ralmerex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmerex.model.Category;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

import java.util.List;

public class CategoryMenuAdapter extends BaseAdapter {
    private Context context;

    private List<Category> categories;

    /**
     * Holds a category id, not a row index. It is 0 until first set, so before then a category
     * with id 0 would show as selected.
     */
    private int selectedId;

    class CategoryMenuHolder {
        TextView label;
    }

    public CategoryMenuAdapter(Context context) {
        this.context = context;
    }

    public void setCategoriesAndSelection(List<Category> categories,
            int selectedId) {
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
        CategoryMenuHolder holder;
        if (view == null) {
            holder = new CategoryMenuHolder();
            view = AppUtils.inflateView(R.layout.menu_item_c);
            holder.label = (TextView) view.findViewById(R.id.tvModel);
            view.setTag(holder);

        } else {
            holder = (CategoryMenuHolder) view.getTag();
        }
        holder.label.setText(categories.get(position).getCate_name());

        // Both states are set explicitly so a recycled row does not keep an old highlight.
        // Example: selectedId 12 highlights only the row whose getCate_id is 12.
        if (selectedId == categories.get(position).getCate_id()) {
            holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }
        return view;
    }
}
