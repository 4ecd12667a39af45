/*
 * Edits the markup on one product subscription. The markup is an amount typed as text plus a mode
 * chosen from a popup, where mode 0 shows as % and mode 1 as 元. getPageState reads the
 * subscribe_id extra and starts a lookup whose SubscribeLoadCallback receives this activity.
 * initViews prefills the fields when subscribe is already set. Tapping the mode label drops the
 * popup below it. Save sends the id, owner, category, mode and amount.
 */
package com.ralmerex.set;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralmerex.adapter.MenuItemAdapter;
import com.ralmerex.model.Subscribe;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.FinalHttp;
import net.afinal.f.b_2;

/**
 * 商品代理编辑，设置商品代理加价
 */
public class SubscribeEditActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText priceEdit;
	TextView priceModeView;
	/**
	 * Holds 0 for percent or 1 for amount and is sent as addprice_mode. It stays 0 unless
	 * prefilled or changed in the popup.
	 */
	int priceMode;
	/**
	 * saveSubscribe sends nothing while this is null.
	 */
	Subscribe subscribe;
	private int subscribeId;
	PopupWindow modePopup;

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initTitle() {
		titleView.setText("加价设置");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
	}

	// 初始化加价模式选择弹窗
	public void showModePopup() {
		// The PopupWindow is created only on the first call and reused afterward. This method only
		// configures it; onClick shows it.
		View modePopupView = AppUtils.inflateView(R.layout.pop_model);
		if (modePopup == null)
			modePopup = new PopupWindow(modePopupView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		modePopup.setAnimationStyle(R.style.menuAnimBottom);
		ListView listView = (ListView) modePopupView
				.findViewById(R.id.listView);
		MenuItemAdapter adapter = new MenuItemAdapter(this);
		// Item order fixes the mapping in modeItemListener: position 0 is percent mode 0 and
		// position 1 is amount mode 1.
		adapter.setItems(new String[] { "%", "元" });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(modeItemListener);
		// Focusable, outside-touchable and a background drawable are set together so touches
		// outside the popup can dismiss it.
		modePopup.setFocusable(true);
		modePopup.setOutsideTouchable(true);
		modePopup.setBackgroundDrawable(new BitmapDrawable());
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_subscribe_edit);
		initViews(view);
		return view;
	}

	@Override
	protected void initViews(View view) {
		priceEdit = (EditText) view.findViewById(R.id.etAddPrice);
		priceModeView = (TextView) view.findViewById(R.id.tvAddPrice);
		priceModeView.setOnClickListener(this);
		if (subscribe != null) {
			priceEdit.setText(""+subscribe.getAddprice());
			// Any stored mode other than 0 is treated as amount mode 1.
			if (subscribe.getAddprice_mode() == 0) {
				priceMode = 0;
				priceModeView.setText("%");
			} else {
				priceMode = 1;
				priceModeView.setText("元");
			}
		}
		showModePopup();
	}

	/**
	 * 弹出菜单项的点击事件处理
	 */
	private AdapterView.OnItemClickListener modeItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions beyond 1 leave the mode unchanged, but the popup is still dismissed.
			switch (position) {
			case 0:
				priceMode = 0;
				priceModeView.setText("%");
				break;
			case 1:
				priceMode = 1;
				priceModeView.setText("元");
			}
			modePopup.dismiss();
		}
	};

	@Override
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		LoadingStateLayout.LoadResult result;
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			result = LoadingStateLayout.LoadResult.ERROR;
		} else {
			// If the extra is missing, id 0 is used and is still sent to the lookup.
			subscribeId = getIntent().getIntExtra("subscribe_id", 0);
			loadSubscribe();
			// This mapping differs from the list screens: 3 gives ERROR, 4 gives EMPTY, and any
			// other value gives SUCCESS.
			if (pageState == 3) {
				result = LoadingStateLayout.LoadResult.ERROR;
			} else if (pageState == 4) {
				result = LoadingStateLayout.LoadResult.EMPTY;
			} else {
				result = LoadingStateLayout.LoadResult.SUCCESS;
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvAddPrice:
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			modePopup.showAsDropDown(priceModeView, 0, 0);
			break;
		case R.id.btnSave:
			saveSubscribe();
			break;
		default:
			break;
		}
	}
	
	//----------------------------------A.HTTP的业务------------------------------------ 
	

	/**
	 * 查询商品代理
	 */
	private void loadSubscribe() {
		b_2 params = new b_2();
		params.a("subscribe_id", "" + subscribeId);
		AppUtils.logMessage("subscribe_id>>>" + subscribeId);
		new FinalHttp().b("https://api.mallapp.example/api/Subscribe/GetEntity",
				AppPrefs.getAccessToken(), params, new SubscribeLoadCallback(this));
	}

	/**
	 * 保存商品代理信息
	 */
	private void saveSubscribe() {
		if (!AppUtils.isNetworkConnected())
			AppUtils.showToastResId(R.string.not_network);
		else if (subscribe != null) {
			b_2 params = new b_2();
			// subscribe_id comes from the intent, while user_id and cate_id come from the loaded
			// subscription. addprice is the raw field text, so an empty field sends an empty
			// value.
			params.a("subscribe_id", "" + subscribeId);
			params.a("user_id", "" + subscribe.getUser_id());
			params.a("cate_id", "" + subscribe.getCate_id());
			params.a("addprice_mode", "" + priceMode);
			params.a("addprice", "" + priceEdit.getText().toString());
			AppUtils.logMessage(">>>" + params.toString());
			AppUtils.logMessage(">>>" + params.d());
			// Here the params object is passed as an argument rather than appended to the URL.
			new FinalHttp().c("https://api.mallapp.example/api/Subscribe/Edit", AppPrefs.getAccessToken(),
					params, new SubscribeSaveCallback(this));// 编辑商品代理
		}
	}
}
