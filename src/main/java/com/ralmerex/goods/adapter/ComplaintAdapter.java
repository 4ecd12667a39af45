/*
 * Lists complaint categories with their counts. Each Complaint's ctype is mapped to a fixed
 * Chinese label, and the total is appended in parentheses. Rows are recycled through a view
 * holder.
 */
package com.ralmerex.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmerex.model.Complaint;
import com.example.online.R;

import java.util.List;

public class ComplaintAdapter extends BaseAdapter {

	private List<Complaint> complaints;
	private Context context;

	public ComplaintAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the reference only; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setComplaints(List<Complaint> complaints) {
		this.complaints = complaints;
	}

	@Override
	public int getCount() {
		return complaints == null ? 0 : complaints.size();
	}

	@Override
	public Object getItem(int position) {
		return complaints.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ComplaintViewHolder holder;
		if (convertView == null) {
			holder = new ComplaintViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.complaint_item, null);
			holder.complaintView = (TextView) convertView.findViewById(R.id.tvComplaint);
			convertView.setTag(holder);
		} else {
			holder = (ComplaintViewHolder) convertView.getTag();
		}
		// ctype values 0 to 3 map to price too high, price too low, description does not match,
		// and other. For example, ctype 2 with ttlcount 5 shows "描述不符(5)". Any other value sets no
		// text, so the row keeps whatever label it already held.
		switch (complaints.get(position).getCtype()) {
		case 0:
			holder.complaintView.setText("价格太高(" + complaints.get(position).getTtlcount() + ")");
			break;
		case 1:
			holder.complaintView.setText("价格太低(" + complaints.get(position).getTtlcount() + ")");
			break;
		case 2:
			holder.complaintView.setText("描述不符(" + complaints.get(position).getTtlcount() + ")");
			break;
		case 3:
			holder.complaintView.setText("其他(" + complaints.get(position).getTtlcount() + ")");
			break;
		}
		return convertView;
	}

	class ComplaintViewHolder {
		TextView complaintView;
	}

}
