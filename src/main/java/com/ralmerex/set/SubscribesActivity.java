/*
 * Lists product categories in an expandable list. A child with subscription id 0 can be subscribed
 * with a percentage markup; one with a nonzero id can be cancelled after confirmation.
 * onChildClick chooses the path: subscribing opens a dialog whose OK listener gets the category
 * id, and cancelling shows a ConfirmDialog whose positive listener gets the positions. The
 * activity also implements the adapter's action listener, so onSubscribe and onUnsubscribe are
 * entry points too. Add and delete requests check connectivity first.
 */
package com.ralmerex.set;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.ralmerex.model.Subscribe;
import com.ralmerex.myview.ConfirmDialog;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.set.adapter.SubscribesAdapter;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.util.List;

import net.afinal.FinalHttp;
import net.afinal.f.b_2;

/**
 * 商品代理设置界面
 */
public class SubscribesActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener, SubscribesAdapter.OnSubscribeActionListener {

	private ExpandableListView listView;
	SubscribesAdapter adapter;
	List<Subscribe> subscribes;

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initTitle() {
		titleView.setText("商品代理");
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_subscribes);
		initViews(view);
		return view;
	}

	@Override
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}

	@Override
	protected void initViews(View view) {
		listView = (ExpandableListView) view.findViewById(R.id.expanListview);
		listView.setGroupIndicator(null);
		adapter = new SubscribesAdapter(SubscribesActivity.this, subscribes);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);// 设置二级列表监听
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		LoadingStateLayout.LoadResult result;
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			result = LoadingStateLayout.LoadResult.ERROR;
		} else {
			loadSubscribeList();
			// The same mapping as the markup screen: 5 gives SUCCESS, 4 gives EMPTY, and any other
			// value gives ERROR. It is read right after the request starts.
			if (pageState == 5) {

				result = LoadingStateLayout.LoadResult.SUCCESS;
			} else if (pageState == 4) {
				result = LoadingStateLayout.LoadResult.EMPTY;
			} else {
				result = LoadingStateLayout.LoadResult.ERROR;
			}
		}
		return result;
	}

	// HTTP 请求的业务
	public void loadAllSubscribes() {
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		new FinalHttp().a("https://api.mallapp.example/api/Subscribe/GetAllList",
				AppPrefs.getAccessToken(), params, new SubscribesLoadCallback(this));
	}

	private void loadSubscribeList() {
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		// This hits the same GetAllList path as loadAllSubscribes but through a different
		// FinalHttp call, with the reply going to SubscribeListCallback.
		new FinalHttp().b("https://api.mallapp.example/api/Subscribe/GetAllList",
				AppPrefs.getAccessToken(), params, new SubscribeListCallback(this));
	}

	// 界面的方法
	@Override
	public void onUnsubscribe(int subscribeId) {
		// The subscription id is concatenated straight into the query, and no params object is
		// sent.
		if (!AppUtils.isNetworkConnected())
			AppUtils.showToastResId(R.string.not_network);
		else
			new FinalHttp().c("https://api.mallapp.example/api/Subscribe/Delete?subscribe_id="
					+ subscribeId, AppPrefs.getAccessToken(), null,
					new SubscribeCancelCallback(this));// 取消订阅
	}

	@Override
	public void onSubscribe(int cateId) {
		showAddPriceDialog(cateId);
	}

	/**
	 * 设置加价
	 * 
	 * @param cateId
	 *            需要代理的商品类别
	 * @param addPrice
	 *            添加的金额
	 */
	void addSubscribe(int cateId, float addPrice) {
		
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			b_2 params = new b_2();
			params.a("user_id", "" + AppPrefs.getUserId());
			params.a("cate_id", ""+cateId);
			params.a("addprice_mode", "0");//加价模式，0百分比，1金额
			params.a("addprice", "" + addPrice);

			Log.e("devuser", ">>>"+params.toString());
			new FinalHttp().c("https://api.mallapp.example/api/Subscribe/Add",
					AppPrefs.getAccessToken(), params, new SubscribeAddCallback(
							this));// 设置代理
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			final int groupPosition, int childPosition, long id) {
		AppUtils.logMessage(">>>>sonChildClick：");
		// A subscribe_id of 0 marks a category that is not yet subscribed, so the tap starts a
		// subscription instead of a cancellation.
		if (subscribes.get(groupPosition).getChildren().get(childPosition)
				.getSubscribe_id() == 0) {
			onSubscribe(subscribes.get(groupPosition)
					.getChildren().get(childPosition).getCate_id());
		} else {

			new ConfirmDialog(this)
					.builder()
					.setMessage("确定取消代理？")
					.setPositiveButton(new SubscribeItemClickListener(
							this, groupPosition, childPosition)).show();// 询问取消订阅
		}

		return true;
	}

	// 自己的方法

	private void showAddPriceDialog(int cateId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.add_price_dialog, null);
		EditText editText = (EditText) layout.findViewById(R.id.etNumber);
		// The dialog is built on the inherited context field, which is cast to Activity below to
		// reach the window manager.
		final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
		// show() runs before the width and content are set, and the width is then applied to the
		// dialog's live window attributes.
		dialog.show();
		WindowManager windowManager = ((Activity) this.context).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The width is the display width in pixels minus 120; for example, a 1080-pixel display
		// gives a 960-pixel dialog.
		params.width = display.getWidth() - 120;// 设置宽度
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setContentView(layout);
		// The OK listener receives the field, the dialog and the category id so it can read the
		// amount and call addSubscribe.
		layout.findViewById(R.id.btnOk).setOnClickListener(
				new DiscountInputListener(this,editText, dialog,cateId));
		layout.findViewById(R.id.btnCanl).setOnClickListener(
				new SubscribesDialogDismissListener(this,dialog));
		editText.requestFocus();
		editText.setFocusable(true);
	}

}
