/*
 * Backs an image grid whose first cell is an add tile and whose other cells show the images list
 * shifted by one position. getView binds a thumbnail and a delete icon for each image, and
 * DeleteImageClickListener removes images through the package-private images field. hideView,
 * showAll and moveItem share hiddenPosition, which marks one cell to draw as GONE on the next
 * redraw. moveItem reorders the list and then keeps the moved cell hidden until showAll resets it.
 */
package com.ralmerex.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralmerex.model.Image;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.R;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Package-private so DeleteImageClickListener can remove from it; the list is held as given,
	 * so changes made by its owner appear on the next notifyDataSetChanged.
	 */
	List<Image> images;

	public ImageGridAdapter(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public void setImages(List<Image> images) {
		this.images = images;
		notifyDataSetChanged();
	}

	public List<Image> getImages() {
		return images;
	}

	@Override
	public int getCount() {
		// One extra cell for the add tile, so 3 images give a count of 4 and a null list still
		// yields that single cell.
		return images == null ? 1 : images.size() + 1;
	}

	public Image getImage(int position) {
		// Position 0 is the add tile and has no image; position 2 maps to images.get(1).
		return position == 0 ? null : images.get(position - 1);
	}

	@Override
	public Object getItem(int position) {
		return getImage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Adapter position of the cell drawn as GONE; -1 means no cell is hidden.
	 */
	private int hiddenPosition = -1;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		GalleryViewHolder holder = null;
		int type = getItemViewType(position);
		Image item = getImage(position);
		// Recycled views are handed back per view type, so the add tile never receives a gallery
		// view, and only type 1 views carry a GalleryViewHolder in their tag.
		if (convertView == null) {
			switch (type) {
			case 0:
				view = LayoutInflater.from(context).inflate(
						R.layout.add_img_item, null);
				break;
			case 1:
				view = LayoutInflater.from(context).inflate(
						R.layout.gallery_item, null);
				holder = new GalleryViewHolder();
				holder.thumbnail = (ImageView) view.findViewById(R.id.imgQueue);
				holder.selectedMark = (ImageView) view
						.findViewById(R.id.imgQueueMultiSelected);
				holder.deleteIcon = (ImageView) view.findViewById(R.id.ivDel);
				holder.deleteIcon.setVisibility(View.VISIBLE);
				holder.deleteIcon.setOnClickListener(new DeleteImageClickListener(
						this));
				view.setTag(holder);
				break;
			}
		} else {
			if (type == 1) {
				holder = (GalleryViewHolder) view.getTag();
			}
		}
		if (type == 1) {
			// Both tags are reset on every bind so a recycled cell deletes and refers to the image
			// it shows now.
			holder.thumbnail.setTag(position);
			holder.deleteIcon.setTag(item);
			try {
				if(images.get(position-1).getGimage_id() == 0){
					imageLoader.loadImage(holder.thumbnail, "file://"+images.get(position - 1).getSmall_pic());
				}else{
					imageLoader.loadImage(holder.thumbnail, images.get(position - 1).getSmall_pic());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (position != hiddenPosition) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
			view.setId(position);
		}
		return view;
	}

	public void hideView(int pos) {
		hiddenPosition = pos;
		AppUtils.logMessage("hideView>>>" + hiddenPosition);
		notifyDataSetChanged();
	}

	public void showAll() {
		hiddenPosition = -1;
		AppUtils.logMessage("showHideView>>>" + hiddenPosition);
		notifyDataSetChanged();
	}

	/**
	 * Positions are adapter positions, and the add tile at 0 is never moved or used as a target.
	 * With images [A,B,C], moving 1 to 3 adds A at index 3 and removes index 0, giving [B,C,A];
	 * moving 3 to 1 adds C at index 0 and removes index 3, giving [C,A,B].
	 */
	public void moveItem(int draggedPos, int destPos) {
		AppUtils.logMessage("draggedPos>>>>" + draggedPos);
		if (images.size() < draggedPos || images.size() < destPos - 1
				|| destPos == 0 || draggedPos == 0) {
			return;
		}
		if (draggedPos < destPos) {
			images.add(destPos, getImage(draggedPos));
			images.remove(draggedPos - 1);
		} else if (draggedPos > destPos) {
			images.add(destPos - 1, getImage(draggedPos));
			images.remove(draggedPos);
		}

		// Set even when the two positions are equal, so the cell at destPos stays hidden until
		// showAll.
		hiddenPosition = destPos;
		notifyDataSetChanged();
	}

	public class GalleryViewHolder {
		ImageView thumbnail;
		ImageView selectedMark;
		ImageView deleteIcon;
	}

	public void clearImages() {
		if (images != null) {
			images.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	public interface ImageSelectListener{
		public void onImageSelected(Image image);
	}
}
