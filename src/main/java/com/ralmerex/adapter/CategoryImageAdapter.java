/*
 * Shows categories as cells, each with a name and a picture. The caller supplies an ImageLoader
 * that fetches images from the category's image address. setCategories replaces the list and
 * triggers a redraw. Each bind falls back to a fixed placeholder text when the name is empty, and
 * to a bundled drawable when no image address is set.
 */
package com.ralmerex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerex.model.Category;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.R;

import java.util.List;

public class CategoryImageAdapter extends BaseAdapter {
    private Context context;

    private List<Category> categories;

    private ImageLoader imageLoader;

    /**
     * Caches the two child views so recycled cells skip findViewById.
     */
    class CategoryImageHolder {
        TextView name;
        ImageView image;
    }

    public CategoryImageAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public void setCategories(List<Category> categories) {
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
        // Unlike getCount, this has no null check, so callers must stay below getCount.
        return categories.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CategoryImageHolder holder;
        if (view == null) {
            holder = new CategoryImageHolder();
            view = AppUtils.inflateView(R.layout.chilcate_item);
            holder.name = (TextView) view.findViewById(R.id.tvCate);
            holder.image = (ImageView) view.findViewById(R.id.ivPic);
            view.setTag(holder);

        } else {
            holder = (CategoryImageHolder) view.getTag();
        }
        // A null or empty name shows the fixed placeholder label instead.
        if (!TextUtils.isEmpty(categories.get(position).getCate_name())) {
            holder.name.setText(categories.get(position).getCate_name());
        } else {
            holder.name.setText("无类别名称");
        }
        if (!TextUtils.isEmpty(categories.get(position).getCate_image())) {
            imageLoader.loadImage(holder.image, categories.get(position).getCate_image());

        } else {
            // The placeholder is set explicitly because a recycled cell would otherwise keep the
            // previous category's picture.
            holder.image.setImageResource(R.drawable.icon_tpjzsb_s);
        }

        return view;
    }
}
