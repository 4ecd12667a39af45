/*
 * Shop dashboard page: loading requests shop statistics and then user info, and the success view
 * shows both and binds each tile to a click handler. Clicks on the tiles open the matching
 * management screens. The callbacks write report, user and state onto this fragment, and only the
 * user info result decides the page state. Once the view exists, a shop edit broadcast triggers an
 * asynchronous user info refresh that updates the header in place; the receiver is registered on
 * resume and unregistered on destroy.
 */
package com.ralmerex.cart;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmerex.home.GoodsAdminActivity;
import com.ralmerex.home.MyAssetsActivity;
import com.ralmerex.home.PlateformOrderActivity;
import com.ralmerex.model.MusUsersEntity;
import com.ralmerex.model.Report;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.set.CollectionActivity;
import com.ralmerex.set.DistrosActivity;
import com.ralmerex.set.InviteCodeAdminActivity;
import com.ralmerex.store.EmployeesAdminActivity;
import com.ralmerex.store.GeneralizeActivity;
import com.ralmerex.store.MyPayActivity;
import com.ralmerex.store.MyRechargeActivity;
import com.ralmerex.store.StorePreviewActivity;
import com.ralmerex.store.StoreSetActivity;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.LoadPageFragment;
import com.example.online.R;
import com.zxing.MipcaActivityCapture;

import net.afinal.FinalHttp;
import net.afinal.http.RequestParams;

public class ShopFragment extends LoadPageFragment implements OnClickListener {

	private View rootView;

	/**
	 * Header views are package-visible so UserInfoRefreshCallback can update them after a refresh.
	 */
	ImageView shopLogo;
	TextView shopNameView;
	TextView userNameView;
	private RelativeLayout shopSetLayout;

	/**
	 * Tiles; each is bound to this fragment as its click listener in createSuccessView and
	 * dispatched by id in onClick.
	 */
	private LinearLayout generalizeLayout;
	private LinearLayout allOrdersLayout;
	private LinearLayout pendingPayLayout;
	private LinearLayout toShipLayout;
	private LinearLayout toReceiveLayout;
	private LinearLayout completedLayout;
	private LinearLayout distroLayout;
	private LinearLayout addGoodsLayout;
	private LinearLayout myAssetsLayout;
	private LinearLayout collectionLayout;
	private LinearLayout systemLayout;
	private LinearLayout inviteLayout;
	private LinearLayout productLayout;
	private LinearLayout departmentLayout;
	private LinearLayout rechargeLayout;
	private LinearLayout storePreviewLayout;
	private LinearLayout employeeLayout;

	/**
	 * Yesterday's and today's turnover and order counts, filled from report.
	 */
	private TextView yesterdayFlowView;
	private TextView todayFlowView;
	private TextView yesterdayOrderView;
	private TextView todayOrderView;

	/**
	 * Statistics set by ShopStatsCallback; null keeps the layout's default counters.
	 */
	Report report;
	/**
	 * User info set by UserInfoCallback and UserInfoRefreshCallback; null disables parts of
	 * onClick and the header.
	 */
	MusUsersEntity user;

	/**
	 * A single receiver instance, so register and unregister act on the same object.
	 */
	private BroadcastReceiver shopEditReceiver = new ShopEditReceiver(this);

	/**
	 * The dashboard is built from report and user as loading left them; they are read once here,
	 * and later changes reach the header only through the refresh callback.
	 */
	@Override
	public View createSuccessView() {
		rootView = AppUtils.inflateView(R.layout.fragment_main_shop);
		shopLogo = (ImageView) rootView.findViewById(R.id.ivShopLogo);
		shopNameView = (TextView) rootView.findViewById(R.id.tvShopName);
		userNameView = (TextView) rootView.findViewById(R.id.tvUserName);
		// The header needs user info; when user is null, the layout defaults stay.
		if (null != user) {
			userNameView.setText(user.getUserName());
			if (!TextUtils.isEmpty(user.getShopName())) {
				shopNameView.setText(user.getShopName());
			} else {
				// A blank shop name falls back to the user name plus the suffix, e.g. user abc
				// shows abc的店铺.
				shopNameView.setText(user.getUserName() + "的店铺");
			}
			if (!TextUtils.isEmpty(user.getShopLogo())) {
				// A new loader for each view build fetches the logo into shopLogo.
				ImageLoader asyncImageLoader = new ImageLoader();
				asyncImageLoader.loadImage(shopLogo, user.getShopLogo());
			}
		}

		shopSetLayout = (RelativeLayout) rootView.findViewById(R.id.rlShopSet);
		shopSetLayout.setOnClickListener(this);
		yesterdayFlowView = (TextView) rootView.findViewById(R.id.tvYestodayFlow);
		todayFlowView = (TextView) rootView.findViewById(R.id.tvTodayFlow);
		yesterdayOrderView = (TextView) rootView.findViewById(R.id.tvYestodayOtder);
		todayOrderView = (TextView) rootView.findViewById(R.id.tvTodayOrder);
		if (null != report) {
			// Each statistic shows 0 when it is missing or empty, rather than blank text.
			if (TextUtils.isEmpty(report.getYestoday_flow())) {
				yesterdayFlowView.setText("0");
			} else {
				yesterdayFlowView.setText(report.getYestoday_flow());
			}
			if (TextUtils.isEmpty(report.getToday_flow())) {
				todayFlowView.setText("0");
			} else {
				todayFlowView.setText(report.getToday_flow());
			}
			if (TextUtils.isEmpty(report.getYestoday_order())) {
				yesterdayOrderView.setText("0");
			} else {
				yesterdayOrderView.setText(report.getYestoday_order());
			}
			if (TextUtils.isEmpty(report.getToday_order())) {
				todayOrderView.setText("0");
			} else {
				todayOrderView.setText(report.getToday_order());
			}
		}
		generalizeLayout = (LinearLayout) rootView
				.findViewById(R.id.llGeneralize);
		generalizeLayout.setOnClickListener(this);
		allOrdersLayout = (LinearLayout) rootView.findViewById(R.id.llAll);
		allOrdersLayout.setOnClickListener(this);
		pendingPayLayout = (LinearLayout) rootView.findViewById(R.id.llDfk);
		pendingPayLayout.setOnClickListener(this);
		toShipLayout = (LinearLayout) rootView.findViewById(R.id.llDfh);
		toShipLayout.setOnClickListener(this);
		toReceiveLayout = (LinearLayout) rootView.findViewById(R.id.llDsh);
		toReceiveLayout.setOnClickListener(this);
		completedLayout = (LinearLayout) rootView.findViewById(R.id.llYwc);
		completedLayout.setOnClickListener(this);
		myAssetsLayout = (LinearLayout) rootView.findViewById(R.id.llMyAssets);
		myAssetsLayout.setOnClickListener(this);
		addGoodsLayout = (LinearLayout) rootView.findViewById(R.id.llGoodsAdd);
		addGoodsLayout.setOnClickListener(this);
		collectionLayout = (LinearLayout) rootView.findViewById(R.id.llCollection);
		collectionLayout.setOnClickListener(this);
		systemLayout = (LinearLayout) rootView.findViewById(R.id.llSys);
		systemLayout.setOnClickListener(this);
		inviteLayout = (LinearLayout) rootView.findViewById(R.id.llYqm);
		inviteLayout.setOnClickListener(this);
		productLayout = (LinearLayout) rootView.findViewById(R.id.llProduct);
		productLayout.setOnClickListener(this);
		distroLayout = (LinearLayout) rootView.findViewById(R.id.llDistro);
		distroLayout.setOnClickListener(this);
		departmentLayout = (LinearLayout) rootView.findViewById(R.id.llDepartment);
		departmentLayout.setOnClickListener(this);
		rechargeLayout = (LinearLayout) rootView.findViewById(R.id.llRecharge);
		rechargeLayout.setOnClickListener(this);
		storePreviewLayout = (LinearLayout) rootView.findViewById(R.id.llStorePreview);
		storePreviewLayout.setOnClickListener(this);
		employeeLayout = (LinearLayout) rootView.findViewById(R.id.llMyEmployee);
		employeeLayout.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		// This registers each time the page resumes.
		registerShopReceiver();
		super.onResume();
	}

	/**
	 * When offline, ERROR is returned at once and no request is made.
	 */
	@Override
	public LoadResult getPageState() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return LoadResult.ERROR;
		}
		// Both requests run in turn before state is read. ShopStatsCallback never changes state,
		// so the page result comes from the user info request alone: 5 on success and 3 on
		// failure, which maps to ERROR.
		requestShopStats();
		requestUserInfo();
		if (state == 5) {
			return LoadResult.SUCCESS;
		} else if (state == 4) {
			return LoadResult.EMPTY;
		} else {
			return LoadResult.ERROR;
		}
	}

	/**
	 * 用户信息请求
	 */
	private void requestUserInfo() {
		RequestParams params = new RequestParams();
		// The user id goes as UserId here, while the statistics request names it user_id.
		params.put("UserId", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		String url = "https://api.shop.example/api/Users/GetUserInfo";
		FinalHttp fh = new FinalHttp();
		fh.requestSync(url, AppPrefs.getAccessToken(), params,
				new UserInfoCallback(this));
	}

	/**
	 * 刷新用户信息请求
	 */
	final void refreshUserInfo() {
		// This is the same request as requestUserInfo, but asynchronous and with a callback that
		// shows a loading dialog and updates the header directly; state is not touched.
		RequestParams params = new RequestParams();
		params.put("UserId", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		String url = "https://api.shop.example/api/Users/GetUserInfo";
		FinalHttp fh = new FinalHttp();
		fh.requestAsync(url, AppPrefs.getAccessToken(), params,
				new UserInfoRefreshCallback(this));
	}

	/**
	 * 店铺统计
	 */
	private void requestShopStats() {
		RequestParams params = new RequestParams();
		params.put("user_id", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		String url = "https://api.shop.example/api/Report/GetShopstats";
		FinalHttp fh = new FinalHttp();
		fh.requestSync(url, AppPrefs.getAccessToken(), params,
				new ShopStatsCallback(this));
	}

	@Override
	public void onClick(View v) {
		// Every tile needs the network; when offline, nothing opens.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		switch (v.getId()) {
		case R.id.llDfh:
			// Order tiles store order_type 0 to 4 and type -1 in preferences for the order screen.
			// Tiles 1 to 4 also pass the same number as position, while the all-orders tile passes
			// none.
			AppPrefs.setInt("order_type", 2);
			AppPrefs.setInt("type", -1);
			Intent intent2 = new Intent(getActivity(), PlateformOrderActivity.class);
			intent2.putExtra("position", 2);
			startActivity(intent2);
			break;
		case R.id.llGoodsAdd:
			// The scanner opens without a flag here; the system tile opens it with flag goodsInfo.
			startActivity(new Intent(getActivity(), MipcaActivityCapture.class));
			break;
		case R.id.llProduct:
			startActivity(new Intent(getActivity(), GoodsAdminActivity.class));
			break;
		case R.id.llMyAssets:
			// Assets need loaded user info; without it, a toast is shown instead.
			if (null == user) {
				AppUtils.showToast("暂时无法支付");
				return;
			}
			startActivity(new Intent(getActivity(), MyAssetsActivity.class));
			break;
		case R.id.llCollection:
			startActivity(new Intent(getActivity(), CollectionActivity.class));
			break;
		case R.id.llSys:
			Intent scanIntent = new Intent(getActivity(), MipcaActivityCapture.class);
			scanIntent.putExtra("flag", "goodsInfo");
			startActivity(scanIntent);
			break;
		case R.id.rlShopSet:
			// Shop name and logo are passed only when user info is loaded.
			if (null == user) {
				startActivity(new Intent(getActivity(), StoreSetActivity.class));
			} else {
				startActivity(new Intent(getActivity(), StoreSetActivity.class)
				.putExtra("shop_name", user.getShopName())
				.putExtra("logo", user.getShopLogo()));
			}
			break;
		case R.id.llAll:
			AppPrefs.setInt("order_type", 0);
			AppPrefs.setInt("type", -1);
			startActivity(new Intent(getActivity(), PlateformOrderActivity.class));
			break;
		case R.id.llDfk:
			AppPrefs.setInt("order_type", 1);
			AppPrefs.setInt("type", -1);
			Intent i4 = new Intent(getActivity(), PlateformOrderActivity.class);
			i4.putExtra("position", 1);
			startActivity(i4);
			break;
		case R.id.llDsh:
			AppPrefs.setInt("order_type", 3);
			AppPrefs.setInt("type", -1);
			Intent i5 = new Intent(getActivity(), PlateformOrderActivity.class);
			i5.putExtra("position", 3);
			startActivity(i5);
			break;
		case R.id.llYwc:
			AppPrefs.setInt("order_type", 4);
			AppPrefs.setInt("type", -1);
			Intent i6 = new Intent(getActivity(), PlateformOrderActivity.class);
			i6.putExtra("position", 4);
			startActivity(i6);
			break;
		case R.id.llYqm:
			// A clayer of 3 is refused for invite codes, and the distributor tile has the same
			// check.
			if ("3".equals(AppPrefs.getString("clayer"))) {
				AppUtils.showToast("您没有此权限");
			} else {
				startActivity(new Intent(getActivity(), InviteCodeAdminActivity.class));
			}
			break;
		case R.id.llDistro:
				if ("3".equals(AppPrefs.getString("clayer"))) {
					AppUtils.showToast("您没有此权限");
				} else {
					startActivity(new Intent(getActivity(), DistrosActivity.class));
				}
			break;
		// The employee, recharge, department and store preview tiles open their screens with no
		// check beyond the network.
		case R.id.llMyEmployee:
			startActivity(new Intent(getActivity(), EmployeesAdminActivity.class));
			break;
		case R.id.llRecharge:
			startActivity(new Intent(getActivity(), MyRechargeActivity.class));
			break;
		case R.id.llDepartment:
			startActivity(new Intent(getActivity(), MyPayActivity.class));
			break;
		case R.id.llGeneralize:
			// As with shop settings, name and logo go along only when user is known.
			if (null == user) {
				startActivity(new Intent(getActivity(), GeneralizeActivity.class));
			} else {
				startActivity(new Intent(getActivity(), GeneralizeActivity.class)
				.putExtra("shop_name", user.getShopName())
				.putExtra("logo", user.getShopLogo()));
			}
			break;
		case R.id.llStorePreview:
			startActivity(new Intent(getActivity(), StorePreviewActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Set on the first registration and never cleared, so onDestroy unregisters once even after
	 * several resumes.
	 */
	private boolean receiverRegistered;

	/**
	 * Listens only for the shop edit action.
	 */
	public void registerShopReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("czy.ACTION_SHOP_EDIT");
		getActivity().registerReceiver(shopEditReceiver, mFilter);
		receiverRegistered = true;
	}

	@Override
	public void onDestroy() {
		if (receiverRegistered) {
			// Guarded because unregistering a receiver that was never registered throws.
			getActivity().unregisterReceiver(shopEditReceiver);
		}
		super.onDestroy();
	}
}
