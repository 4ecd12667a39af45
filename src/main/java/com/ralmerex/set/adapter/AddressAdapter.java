/*
 * Binds a list of Address records to list rows that show the name, phone, a joined address line,
 * and a default-address checkbox with edit and delete buttons. Each inflated row gets one holder
 * and three click listeners, built once. getView then tags all three controls with the row's
 * current Address, so the listeners on a recycled row act on whatever item it now shows. The
 * listeners report back through AddressCallback, which the hosting Context must implement.
 */
package com.ralmerex.set.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralmerex.model.Address;
import com.example.online.R;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	Context context;
	AddressCallback listener;
	private List<Address> addresses;
	
	public interface AddressCallback {
		public void onDelete(Address address);
		public void onEdit(Address address);
		public void onDefaultChanged(Address address);
	}
	
	public AddressAdapter(Context context) {
		this.context = context;
		// A Context that does not implement AddressCallback throws ClassCastException here, at
		// construction.
		this.listener = (AddressCallback) context;
	}
	
	public void setAddresses(List<Address> addresses) {
		// Keeps the caller's list reference without refreshing; the list view shows changes only
		// after notifyDataSetChanged.
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and getItem and getView
		// are never reached with it.
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items before it are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Address goods = addresses.get(position);
		AddressViewHolder holder;
		if (convertView == null) {
			holder = new AddressViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.address_item, null);
			
			holder.realNameView = (TextView) convertView.findViewById(R.id.tvRealName);
			holder.mobileView = (TextView) convertView.findViewById(R.id.tvMobile);
			holder.addressView = (TextView) convertView.findViewById(R.id.tvAddress);
			holder.defaultCheck = (CheckBox) convertView.findViewById(R.id.cbDefault);
			holder.defaultCheck.setOnClickListener(new AddressDefaultClickListener(this, holder));
			holder.deleteButton = (Button) convertView.findViewById(R.id.btnDel);
			holder.editButton = (Button) convertView.findViewById(R.id.btnEdit);
			holder.editButton.setOnClickListener(new AddressEditListener(this, holder));
			holder.deleteButton.setOnClickListener(new AddressDeleteListener(this, holder));
			
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		
		// Tags are rebound on every call, recycled rows included, because the listeners read the
		// Address from these tags at click time.
		holder.editButton.setTag(goods);
		holder.deleteButton.setTag(goods);
		holder.defaultCheck.setTag(goods);

		if (!TextUtils.isEmpty(goods.getRealname())) {
			holder.realNameView.setText(goods.getRealname());
		} else {
			holder.realNameView.setText("");
		}
		
		if (!TextUtils.isEmpty(goods.getMobile())) {
			holder.mobileView.setText(goods.getMobile());
		} else {
			holder.mobileView.setText("");
		}
		
		
		// Parts are joined with no separator, and empty or null parts are skipped; e.g. province
		// "P", city "C", an empty area and addr "X" give "PCX".
		String address = "";
		if (!TextUtils.isEmpty(goods.getProvince())) {
			address = goods.getProvince();
		}
		
		if (!TextUtils.isEmpty(goods.getCity())) {
			address += goods.getCity();
		}
		
		
		if (!TextUtils.isEmpty(goods.getArea())) {
			address += goods.getArea();
		}
		
		if (!TextUtils.isEmpty(goods.getAddr())) {
			address += goods.getAddr();
		}
		
		holder.addressView.setText(address);
		
		// Only 0 means not default. Any other value shows a checked box with the default-address
		// label in opaque red; 0 shows the set-as-default label in opaque grey.
		if (goods.getIs_default() == 0) {
			holder.defaultCheck.setChecked(false);
			holder.defaultCheck.setText("设为默认");
			holder.defaultCheck.setTextColor(0xFF666666);
		} else {
			holder.defaultCheck.setChecked(true);
			holder.defaultCheck.setText("默认地址");
			holder.defaultCheck.setTextColor(0xFFD43B33);
		}
		
		return convertView;
	}

	class AddressViewHolder
	{
		TextView realNameView;
		TextView mobileView;
		TextView addressView;
		CheckBox defaultCheck;
		Button deleteButton;
		Button editButton;
	}
}
