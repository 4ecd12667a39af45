/*
 * Binds Distro items to read-only list rows that show the real name, user name and a price markup
 * label, with no click handlers and no callback. Each inflated row keeps a holder in its tag, so
 * recycled rows skip the view lookups.
 */
package com.ralmerex.set.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmerex.model.Distro;
import com.example.online.R;

import java.util.List;

public class DistroAdapter extends BaseAdapter  {
	private Context context;
	private List<Distro> distros;
	
	public DistroAdapter(Context context) {
		this.context = context;

	}

	/**
	 * Keeps the list reference without refreshing; call notifyDataSetChanged afterwards to redraw.
	 */
	public void setData(List<Distro> distros) {
		this.distros = distros;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return distros == null ? 0 : distros.size();
	}

	@Override
	public Object getItem(int position) {
		return distros.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Distro goods = distros.get(position);
		DistroViewHolder holder;
		if (convertView == null) {
			holder = new DistroViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.distro_item, null);
			
			holder.realNameView = (TextView) convertView.findViewById(R.id.tvRealName);
			holder.userNameView = (TextView) convertView.findViewById(R.id.tvUserName);
			holder.addPriceView = (TextView) convertView.findViewById(R.id.tvAddPrice);

			convertView.setTag(holder);
		} else {
			holder = (DistroViewHolder) convertView.getTag();
		}
		
		holder.realNameView.setText(goods.getRealname());
		holder.userNameView.setText(goods.getUser_name());
		// The markup sits between a prefix label and a percent sign; e.g. addprice 5 gives "加价5%".
		holder.addPriceView.setText("加价"+goods.getAddprice()+"%");
		
		return convertView;
	}

	class DistroViewHolder
	{
		TextView realNameView;
		TextView userNameView;
		TextView addPriceView;
	}
}
