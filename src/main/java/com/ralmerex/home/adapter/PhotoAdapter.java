/*
 * Backs a photo picker grid whose first cell is a fixed extra view and whose later cells show
 * image items, so adapter position p maps to item index p - 1. Photos load from local file paths
 * through the Universal Image Loader passed in, with PlaceholderLoadListener blanking each cell
 * first. Selection is kept both in each item's selected flag and in selectedCount, capped by
 * maxCount. Each change made by toggleSelection is reported to the hosting Context, which must
 * implement SelectionListener.
 */
package com.ralmerex.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralmerex.home.ImageItem;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

import java.util.ArrayList;

/**
 * 图片选取器
 */
public class PhotoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private SelectionListener selectionListener;


    /**
     * toggleSelection, setAllSelected and clear update this count. setItems changes the selected
     * flags without updating it.
     */
    private int selectedCount;
    ImageLoader imageLoader;

    private ArrayList<ImageItem> items = new ArrayList<>();
    private boolean multiSelect;
    /**
     * The cap checked by toggleSelection; it starts at 0, so no photo can be selected until
     * setMaxCount is called with a positive value.
     */
    private int maxCount;

    public PhotoAdapter(Context context,ImageLoader mImageLoader) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.imageLoader = mImageLoader;
        this.selectionListener = (SelectionListener) context;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // One more than the item count for the fixed first cell, so an empty list still shows that
        // cell.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int arg0) {
        return getPhoto(arg0);
    }

    /**
     * Expects an adapter position of at least 1; position 1 returns the first item.
     */
    public ImageItem getPhoto(int position) {
        return items.get(position - 1);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }



    /**
     * 设置
     */
    public void setAllSelected(boolean isAllSelected) {

        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = isAllSelected;
        }
        selectedCount = isAllSelected ? items.size() : 0;
        notifyDataSetChanged();
    }

    /**
     * Returns true for an empty list, since no item is unselected.
     */
    public boolean isAllSelected() {
        boolean isAllSelected = true;

        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).selected) {
                isAllSelected = false;
                break;
            }
        }
        return isAllSelected;
    }

    /**
     * Scans the flags instead of reading selectedCount, so it also sees flags that came in through
     * setItems.
     */
    public boolean hasSelected() {
        boolean hasSelected = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                hasSelected = true;
                break;
            }
        }
        return hasSelected;
    }

    /**
     * Builds a new list of the selected items in display order.
     */
    public ArrayList<ImageItem> getSelectedItems() {
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).selected) {
                items.add(this.items.get(i));
            }
        }
        return items;
    }

    /**
     * 设置数据集
     */
    public void setItems(ArrayList<ImageItem> mItems) {

        // A null argument makes addAll throw, which is caught and leaves the list empty; the list
        // is notified either way.
        try {
            this.items.clear();
            this.items.addAll(mItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Takes an adapter position and the tapped cell, whose tag must be a PhotoViewHolder. With
     * maxCount 3 and three photos selected, tapping an unselected cell toasts and returns without
     * reporting. Tapping a selected cell drops the count to 2 and reports 2. Only the tapped
     * cell's marker is updated, with no notifyDataSetChanged.
     */
    public void toggleSelection(View v, int position) {
        if (this.items.get(position - 1).selected) {
            this.items.get(position - 1).selected = false;
            selectedCount--;
        } else {
            if (selectedCount == maxCount) {
                AppUtils.showToast("本次你最多只能选择" + maxCount + "张图片~");
                return;
            } else {
                this.items.get(position - 1).selected = true;
                selectedCount++;
            }
        }

        selectionListener.onSelectionChanged(selectedCount);
        ((PhotoViewHolder) v.getTag()).selectedView
                .setSelected(this.items.get(position - 1).selected);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        // Type 0 is the fixed first cell, inflated without a holder. Type 1 cells get a
        // PhotoViewHolder tag, and since getViewTypeCount reports two types, a recycled type-1
        // view carries one.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.ps_img_item, null);
                    break;

                case 1:
                    convertView = inflater.inflate(R.layout.gallery_item, null);
                    holder = new PhotoViewHolder();
                    holder.imageView = (ImageView) convertView
                            .findViewById(R.id.imgQueue);
                    holder.selectedView = (ImageView) convertView
                            .findViewById(R.id.imgQueueMultiSelected);
                    convertView.setTag(holder);
                    break;
            }

        }else{
            if(type == 1){
                holder = ((PhotoViewHolder) convertView.getTag());
            }
        }

        if (type == 1) {
            // The image view is tagged with the item index, not the adapter position.
            holder.imageView.setTag(position - 1);
            try {
                // The path becomes a file URI for the loader; exceptions in this block are caught
                // and printed, so one bad item does not stop the rest of the grid.
                imageLoader.displayImage("file://" + items.get(position - 1).path,holder.imageView, new PlaceholderLoadListener(this, holder));

                // The selection marker is refreshed only in multi-select mode.
                if (multiSelect) {
                    holder.selectedView
                            .setSelected(items.get(position - 1).selected);

                }

                if (position == 0) {
                    holder.imageView.setBackgroundResource(R.drawable.ps_img_selector);
                    holder.selectedView.setVisibility(View.GONE);
                } else {
                    holder.selectedView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Clears both caches of the loader given to the constructor, which affects any other user of
     * that same loader instance.
     */
    public void releaseImages() {
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();
    }

    /**
     * Also resets selectedCount to match the now empty list; the fixed first cell remains.
     */
    public void clear() {
        items.clear();
        selectedCount = 0;
        this.notifyDataSetChanged();

    }

    public class PhotoViewHolder {
        ImageView imageView;
        ImageView selectedView;
    }

    /**
     * Receives the new selected count after each change made by toggleSelection; the constructor
     * casts the context to this type.
     */
    public interface SelectionListener {
        void onSelectionChanged(int selectCount);
    }
}
