/*
 * Shows a list of TransactionDetail records, each as a row with description, creation time and a
 * signed amount. setTransactions only stores the list, and getView binds the record at each
 * position through a TransactionViewHolder kept in the row's tag.
 */
package com.ralmerex.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmerex.model.Collection;
import com.ralmerex.model.TransactionDetail;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

import java.util.List;

public class TransactionAdapter extends BaseAdapter {
	private List<TransactionDetail> transactions;
	private Context context;

	public TransactionAdapter(Context context) {
		this.context = context;
	}

	public void setTransactions(List<TransactionDetail> transactions) {
		// No notifyDataSetChanged here; the caller redraws after replacing the list.
		this.transactions = transactions;
	}

	@Override
	public int getCount() {
		return transactions == null ? 0 : transactions.size();
	}

	@Override
	public Object getItem(int position) {
		return transactions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TransactionViewHolder holder = null;
		TransactionDetail transaction = transactions.get(position);
		// Inflated with a null parent and cached in the tag, so recycled rows only rebind their
		// text.
		if (convertView == null) {
			holder = new TransactionViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.transaction_item, null);
			holder.intro = (TextView) view.findViewById(R.id.tvIntro);
			holder.createTime = (TextView) view.findViewById(R.id.tvCreateTime);
			holder.money = (TextView) view.findViewById(R.id.tvMoney);
			view.setTag(holder);
		} else {
			holder = (TransactionViewHolder) view.getTag();
		}
		holder.intro.setText(transaction.getIntro());
		holder.createTime.setText(transaction.getCreate_time());
		// The expense amount takes priority. explode_money 5 with import_money 3 shows only minus
		// 5, explode 0 with import 3 shows plus 3, and both 0 show the fixed +￥0.00.
		if(transaction.getExplode_money()!=0 ){
			holder.money.setText("-￥"+AppUtils.formatNumber(transaction.getExplode_money()));
		} else if(transaction.getImport_money() != 0){
			holder.money.setText("+￥"+AppUtils.formatNumber(transaction.getImport_money()));
		} else{
			holder.money.setText("+￥0.00");
		}
		return view;
	}

	class TransactionViewHolder {
		TextView intro;
		TextView createTime;
		TextView money;
	}

	public interface CollectionSelectListener {
		public void onCollectionSelected(Collection collection);
	}
}
