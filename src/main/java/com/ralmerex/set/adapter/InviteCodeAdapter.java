/*
 * Binds InviteCode items to list rows that show the code, a price markup and a copy control. The
 * owning Fragment must implement InviteCodeCallback. Each inflated row gets one copy listener,
 * which reads the tagged InviteCode at click time and passes it to onCopy. Rows are inflated
 * through AppUtils.inflateView, so the adapter holds no Context.
 */
package com.ralmerex.set.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmerex.model.InviteCode;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

import java.util.List;

public class InviteCodeAdapter extends BaseAdapter  {
	InviteCodeCallback listener;
	private List<InviteCode> inviteCodes;
	
	public interface InviteCodeCallback {
		public void onCopy(InviteCode inviteCode);
	}
	
	public InviteCodeAdapter(Fragment fragment) {
		// Throws ClassCastException if the Fragment does not implement InviteCodeCallback.
		listener = (InviteCodeCallback) fragment;
	}

	public void setInviteCodes(List<InviteCode> inviteCodes) {
		this.inviteCodes = inviteCodes;
	}

	@Override
	public int getCount() {
		return inviteCodes == null ? 0 : inviteCodes.size();
	}

	@Override
	public Object getItem(int position) {
		return inviteCodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		InviteCode distro =(InviteCode) getItem(position);
		
		InviteCodeViewHolder holder;
		if (convertView == null) {
			holder = new InviteCodeViewHolder();
			convertView = AppUtils.inflateView(R.layout.invite_code_item);

			holder.inviteCodeView = (TextView) convertView.findViewById(R.id.tvInvitecode);
			holder.addPriceView = (TextView) convertView.findViewById(R.id.tvAddPrice);
			holder.copyButton = (TextView) convertView.findViewById(R.id.tvCopy);
			holder.copyButton.setOnClickListener(new InviteCodeCopyListener(this, holder));

			convertView.setTag(holder);
		} else {
			holder = (InviteCodeViewHolder) convertView.getTag();
		}
		
		// Retagged on every bind so a recycled row copies the code it now shows.
		holder.copyButton.setTag(distro);
		
		holder.inviteCodeView.setText(distro.getInvite_code());
		// Same format as the distro rows; e.g. addprice 10 gives "加价10%".
		holder.addPriceView.setText("加价"+distro.getAddprice()+"%");

		return convertView;
	}

	class InviteCodeViewHolder
	{
		TextView inviteCodeView;
		TextView addPriceView;
		TextView copyButton;
	}
}
