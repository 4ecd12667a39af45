/*
 * Lists a product's attributes as name and value pairs, recycling rows through a view holder. The
 * value column prefers attr_value and falls back to input_value.
 */
package com.ralmerex.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmerex.model.GoodsAttrs;
import com.example.online.R;

import java.util.List;

public class GoodsAttrsAdapter extends BaseAdapter{

	private List<GoodsAttrs> attrs;
	private Context context;

	public GoodsAttrsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the list only; the caller must call notifyDataSetChanged.
	 */
	public void setAttrs(List<GoodsAttrs> attrs) {
		this.attrs = attrs;
	}

	@Override
	public int getCount() {
		return attrs == null ? 0 : attrs.size();
	}

	@Override
	public Object getItem(int position) {
		return attrs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsAttrsViewHolder holder;
		if (convertView == null) {
			holder = new GoodsAttrsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_attrs_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvAttrName);
			holder.valueView = (TextView) convertView.findViewById(R.id.tvInputValue);
			convertView.setTag(holder);
		} else {
			holder = (GoodsAttrsViewHolder) convertView.getTag();
		}
		// A full-width colon is appended, e.g. the name "Colour" shows "Colour：".
		holder.nameView.setText(attrs.get(position).getAttr_name()+"：");
		// TextUtils.isEmpty treats null and "" alike. For example, an empty attr_value with
		// input_value "Red" shows "Red", while attr_value "Blue" is shown whatever input_value
		// holds.
		if(TextUtils.isEmpty(attrs.get(position).getAttr_value())){
			holder.valueView.setText(attrs.get(position).getInput_value());	
		}else{
			holder.valueView.setText(attrs.get(position).getAttr_value());	
		}
		
		
		return convertView;
	}

	class GoodsAttrsViewHolder {
		TextView nameView;
		TextView valueView;
	}

}
