/*
 * Feeds an array of option labels to a bottom action sheet, one TextView per row. Each row's
 * background is chosen by its position, so the sheet gets a single, middle or bottom shape. Rows
 * are recycled through a view holder.
 */
package com.ralmerex.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.online.R;

/**
 * 从底部弹出框的item布局
 */
public class SelectTypeAdapter extends BaseAdapter {
	private Context context;
	private String[] types;

	public SelectTypeAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Does not notify observers; call notifyDataSetChanged after changing the labels.
	 */
	public void setTypes(String[] types) {
		this.types = types;
	}

	@Override
	public int getCount() {
		return types == null ? 0 : types.length;
	}

	@Override
	public Object getItem(int position) {
		return types[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectTypeViewHolder holder;
		if (convertView == null) {
			holder = new SelectTypeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.select_type_item, null);
			holder.typeView = (TextView) convertView.findViewById(R.id.tvModel);
			convertView.setTag(holder);
		} else {
			holder = (SelectTypeViewHolder) convertView.getTag();
		}
		holder.typeView.setText(types[position]);
		//根据数组对象来确定item的背景样式
		if (types.length == 1) {
			//item 只有一个
			holder.typeView.setBackgroundResource(R.drawable.actionsheet_single_selector);
		} else if (position == types.length - 1) {
			// With three labels, positions 0 and 1 get the middle selector and position 2 the
			// bottom one; a single label is checked first and gets the single selector instead.
			holder.typeView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
		} else {
			holder.typeView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
		}
		return convertView;
	}

	class SelectTypeViewHolder {
		TextView typeView;
	}

}
