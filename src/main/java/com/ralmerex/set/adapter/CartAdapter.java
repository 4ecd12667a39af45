/*
 * Binds Cart items to list rows that show only a quantity text and a select checkbox, whose state
 * follows each item's isOk flag. Tapping the quantity stores the row position in selectedPosition
 * and opens a dialog sized from the screen width. The dialog's OK button copies the typed text
 * into the tapped quantity view, and its cancel button just dismisses it. The Context must be an
 * Activity, since showNumberDialog casts it to reach the window manager.
 */
package com.ralmerex.set.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmerex.model.Cart;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

import java.util.List;

public class CartAdapter extends BaseAdapter {
	private Context context;
	private List<Cart> carts;
	private AddressAdapter.AddressCallback listener;
	/**
	 * Position of the row whose quantity was last tapped; CartNumberClickListener writes it just
	 * before calling showNumberDialog.
	 */
	int selectedPosition;
	
	public CartAdapter(Context context) {
		this.context = context;

	}

	public void setCarts(List<Cart> carts) {
		this.carts = carts;
	}

	@Override
	public int getCount() {
		return carts == null ? 0 : carts.size();
	}

	@Override
	public Object getItem(int position) {
		return carts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppUtils.logMessage("position>>>"+position);
		Cart goods = carts.get(position);
		CartViewHolder holder;
		
		if (convertView == null) {
			holder = new CartViewHolder();
			
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.cart_item, null);
			
			holder.numberView = (TextView) convertView
					.findViewById(R.id.tvNumber);
			holder.numberView.setOnClickListener(new CartNumberClickListener(this, position));
			holder.selectCheck = (CheckBox) convertView.findViewById(R.id.cbOk);
			holder.selectCheck.setOnCheckedChangeListener(new CartCheckListener(this));
			
			convertView.setTag(holder);
		} else {
			holder = (CartViewHolder) convertView.getTag();
		}
		
		
		// The Cart is retagged on every bind so the checkbox refers to the item this recycled row
		// now shows.
		holder.selectCheck.setTag(goods);
		
		// Only 0 leaves the box unchecked. setChecked fires CartCheckListener whenever it flips a
		// recycled box's state, so that listener also runs during binding.
		if (goods.getIsOk() == 0) {
			holder.selectCheck.setChecked(false);
		} else {
			holder.selectCheck.setChecked(true);
		}
		
		return convertView;
	}

	void showNumberDialog(TextView numberView) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.edit_number_dialog, null);
		EditText newNumber = (EditText) layout.findViewById(R.id.etNumber);
		
		Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.show();
		
		// 获取屏幕宽度，对话框比屏幕窄100像素
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); 
		
		WindowManager.LayoutParams params = dialog.getWindow(). getAttributes();
		// Example: a 1080-pixel-wide display gives a 980-pixel-wide dialog.
		params.width =  display. getWidth()-100; 
		
		dialog.getWindow().setAttributes(params);
		
		// The inflated layout becomes the window content; the OK listener reads its EditText from
		// this same layout.
		dialog.getWindow().setContentView(layout);
		
		layout.findViewById(R.id.btnOk)
				.setOnClickListener(new NumberDialogOkListener(this, dialog,
						numberView, newNumber));

		layout.findViewById(R.id.btnCanl).setOnClickListener(
				new NumberDialogCancelListener(this, dialog));
	}

	class CartViewHolder {
		TextView stockView;
		TextView titleView;
		TextView specView;
		TextView priceView;
		TextView numberView;
		Button decreaseButton;
		Button increaseButton;
		CheckBox selectCheck;
	}
}
