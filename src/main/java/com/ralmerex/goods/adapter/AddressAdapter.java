/*
 * Binds a list of saved addresses to rows showing name, mobile, a default marker and the joined
 * address, and colours red the row whose addr_id matches the address held in AppPrefs. The hosting
 * Context is also the edit callback: each row's edit icon gets an AddressEditClickListener, which
 * reads the Address tagged on the icon at click time and passes it to that callback. Data arrives
 * through setAddresses, and until then the count is zero.
 */
package com.ralmerex.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerex.model.Address;
import com.ralmerex.util.AppPrefs;
import com.example.online.R;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

	private List<Address> addresses;
	private Context context;
	OnAddressEditListener listener;

	public interface OnAddressEditListener {
		void onAddressEdit(Address address);
	}

	/**
	 * The context must implement OnAddressEditListener, or this cast throws ClassCastException
	 * when the adapter is built.
	 */
	public AddressAdapter(Context context) {
		this.context = context;
		listener = (OnAddressEditListener) context;
	}

	/**
	 * Only stores the reference, so the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setAddresses(List<Address> addresses) {
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Address address = addresses.get(position);
		AddressViewHolder holder;
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.address_select_item, null);
			holder.realNameView = (TextView) convertView.findViewById(R.id.tvRealName);
			holder.mobileView = (TextView) convertView.findViewById(R.id.tvMobile);
			holder.defaultView = (TextView) convertView.findViewById(R.id.tvDefault);
			holder.addressView = (TextView) convertView.findViewById(R.id.tvAddress);
			holder.editView = (ImageView) convertView.findViewById(R.id.ivEdit);
			// The click listener is made once per inflated row and keeps only the holder, so it
			// still works when the row is recycled for another position.
			holder.editView.setOnClickListener(new AddressEditClickListener(this, holder));
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		// Both branches set a colour because a recycled row may still carry the red of a row that
		// was selected before.
		if(AppPrefs.getAddress() != null && AppPrefs.getAddress().getAddr_id()==address.getAddr_id()){
			holder.realNameView.setTextColor(context.getResources().getColor(R.color.txt_red));
			holder.mobileView.setTextColor(context.getResources().getColor(R.color.txt_red));
		}else{
			holder.realNameView.setTextColor(context.getResources().getColor(R.color.txt_title));
			holder.mobileView.setTextColor(context.getResources().getColor(R.color.txt_title));
		}
		
		// The icon is tagged again on every bind, so an edit click reports the address now shown
		// and not the one the row was first built for.
		holder.editView.setTag(address);
		if (address.getIs_default() == 0) {
			holder.defaultView.setVisibility(View.GONE);
		} else {
			holder.defaultView.setVisibility(View.VISIBLE);
		}
		// An empty name clears the text instead of skipping it, so no text from a recycled row
		// stays behind; the mobile number is handled the same way.
		if (!TextUtils.isEmpty(address.getRealname())) {
			holder.realNameView.setText(address.getRealname());
		} else {
			holder.realNameView.setText("");
		}
		if (!TextUtils.isEmpty(address.getMobile())) {
			holder.mobileView.setText(address.getMobile());
		} else {
			holder.mobileView.setText("");
		}
		// Parts are joined with no separators and empty parts are skipped, e.g. province "P",
		// empty city, area "A" and addr "12" give "PA12".
		String addressStr = "";
		if (!TextUtils.isEmpty(address.getProvince())) {
			addressStr = address.getProvince();
		}
		if (!TextUtils.isEmpty(address.getCity())) {
			addressStr =addressStr + address.getCity();
		}
		if (!TextUtils.isEmpty(address.getArea())) {
			addressStr =addressStr + address.getArea();
		}
		if (!TextUtils.isEmpty(address.getAddr())) {
			addressStr =addressStr + address.getAddr();
		}
		holder.addressView.setText(addressStr);
		return convertView;
	}

	class AddressViewHolder {
		TextView realNameView;
		TextView mobileView;
		TextView defaultView;
		TextView addressView;
		ImageView editView;
	}

}
