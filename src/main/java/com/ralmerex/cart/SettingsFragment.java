/*
 * Settings page that loads the user's details and lets the user open account, shop and payment
 * screens or log out. getPageState starts the user-info request through loadUserInfo and reports
 * SUCCESS. After that, createSuccessView inflates the layout, wires every row and the logout
 * button to onClick, fills the header from user if it is set, and restores the price toggle from
 * AppPrefs. onClick refuses every action while offline, and the toggle writes its state back to
 * the isVisiblePrice preference.
 */
package com.ralmerex.cart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralmerex.home.BankSelectActivity;
import com.ralmerex.model.MusUsersEntity;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.set.AddressAdminActivity;
import com.ralmerex.set.CartActivity;
import com.ralmerex.set.CollectionActivity;
import com.ralmerex.set.DistrosActivity;
import com.ralmerex.set.InviteCodeAdminActivity;
import com.ralmerex.set.ModifypwdActivity;
import com.ralmerex.set.PaymentPwdActivity;
import com.ralmerex.set.PriceSetActivity;
import com.ralmerex.set.SalesmanAdminActivity;
import com.ralmerex.set.SubscribesActivity;
import com.ralmerex.set.UserInfoActivity;
import com.ralmerex.util.ActivityStack;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.LoadPageFragment;
import com.example.online.LoginActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

// 设置页面
public class SettingsFragment extends LoadPageFragment implements OnClickListener, OnCheckedChangeListener {

	/**
	 * Inflated view returned by createSuccessView and used for every lookup in it.
	 */
	private View rootView;

	private TextView userNameText;			// 用户名
	private TextView accountText;			// 账号
	private ImageView logoImage;			// 头像
	private RelativeLayout personLayout;	// 个人信息
	private RelativeLayout userInfoLayout;	// 个人信息
	private RelativeLayout paymentPwdLayout;// 支付密码
	private RelativeLayout salesmanLayout;	// 业务员管理
	private RelativeLayout distroLayout;	// 商品管理列表
	private RelativeLayout modifyPwdLayout;	// 修改密码
	private RelativeLayout priceSetLayout;	// 价仓设置
	private RelativeLayout addressLayout;	// 地址管理
	private RelativeLayout inviteCodeLayout;// 邀请码管理
	private RelativeLayout subscribeLayout;	// 订阅 
	private RelativeLayout bankLayout;		// 银行卡设置
	private RelativeLayout collectionLayout;// 我的收藏
	private RelativeLayout cartLayout;		// 我的购物车
	private Button exitButton;				// 退出登录
	/**
	 * Package-private so SettingsUserInfoCallback can assign it.
	 */
	MusUsersEntity user;
	/**
	 * Mirrors the isVisiblePrice preference: checked means 1, unchecked means 0.
	 */
	private ToggleButton priceToggle;		// 价格显示设置

	@Override
	public View createSuccessView() {
		// If any id below were missing from this layout, findViewById would return null and the
		// following setOnClickListener call would throw.
		rootView = AppUtils.inflateView(R.layout.fragment_main_set);

		// 初始化界面
		logoImage = (ImageView) rootView.findViewById(R.id.ivLogo);
		userNameText = (TextView) rootView.findViewById(R.id.tvUserName);
		accountText = (TextView) rootView.findViewById(R.id.tvAccount);
		// The person row and the user-info row both open UserInfoActivity.
		personLayout = (RelativeLayout) rootView.findViewById(R.id.rlPerson);
		personLayout.setOnClickListener(this);
		userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rlUserInfo);
		userInfoLayout.setOnClickListener(this);
		salesmanLayout = (RelativeLayout) rootView.findViewById(R.id.rlSalesmanAdmin);
		salesmanLayout.setOnClickListener(this);
		addressLayout = (RelativeLayout) rootView.findViewById(R.id.rlAddressAdmin);
		addressLayout.setOnClickListener(this);
		subscribeLayout = (RelativeLayout) rootView.findViewById(R.id.rlSubscribe);
		subscribeLayout.setOnClickListener(this);
		priceSetLayout = (RelativeLayout) rootView.findViewById(R.id.rlJjsz);
		priceSetLayout.setOnClickListener(this);
		inviteCodeLayout = (RelativeLayout) rootView.findViewById(R.id.rlYqmgl);
		inviteCodeLayout.setOnClickListener(this);
		cartLayout = (RelativeLayout) rootView.findViewById(R.id.rlCart);
		cartLayout.setOnClickListener(this);
		collectionLayout = (RelativeLayout) rootView.findViewById(R.id.rlScj);
		collectionLayout.setOnClickListener(this);
		modifyPwdLayout = (RelativeLayout) rootView.findViewById(R.id.rlModifypwd);
		modifyPwdLayout.setOnClickListener(this);
		distroLayout = (RelativeLayout) rootView.findViewById(R.id.rlDistro);
		distroLayout.setOnClickListener(this);
		
		// The header is filled only if user is non-null at this moment; SettingsUserInfoCallback
		// assigns user but updates no views itself, so a later reply shows only when the view is
		// built again.
		if (user != null) {
			userNameText.setText(user.getRealname());
			accountText.setText(user.getUserName());
			// A null or empty avatar leaves logoImage untouched; otherwise a new ImageLoader
			// fetches it into logoImage.
			if (!TextUtils.isEmpty(user.getAvatar())) {
				ImageLoader loader = new ImageLoader();
				loader.loadImage(logoImage, user.getAvatar());
			}
		}
		exitButton = (Button) rootView.findViewById(R.id.btnExit);
		exitButton.setOnClickListener(this);
		paymentPwdLayout = (RelativeLayout) rootView.findViewById(R.id.rlPaymentpwd);
		paymentPwdLayout.setOnClickListener(this);
		bankLayout = (RelativeLayout) rootView.findViewById(R.id.rlBank);
		bankLayout.setOnClickListener(this);
		
		priceToggle = (ToggleButton) rootView.findViewById(R.id.mToggleButton);
		priceToggle.setOnCheckedChangeListener(this);
		// The listener is registered before setChecked, so restoring a stored 1 fires
		// onCheckedChanged, which writes the same 1 back; the default 0 leaves the toggle
		// unchecked.
		if (AppPrefs.getInt("isVisiblePrice", 0) == 1) {
			priceToggle.setChecked(true);
		}

		return rootView;
	}

	@Override
	public LoadResult getPageState() {
		// This page always reports SUCCESS. The network check happens per click in onClick
		// instead. The user info is read first, so createSuccessView shows it.
		loadUserInfo();
		return LoadResult.SUCCESS;
	}

	// 读取用户信息
	private void loadUserInfo() {
		// A fresh client and parameter set are built on each call, so every page load sends its
		// own request.
		d_2 fh = new d_2();
		b_2 params = new b_2();
		// UserId is sent as a string, and the access token is passed alongside it.
		// SettingsUserInfoCallback handles the reply.
		params.a("UserId", AppPrefs.getUserId() + "");
		AppUtils.logMessage(">>>" + params.toString());
		fh.b("https://api.store.example/api/Users/GetUserInfo", AppPrefs.getAccessToken(), params, new SettingsUserInfoCallback(this));
	}

	@Override
	public void onClick(View v) {
		// 判断网络是否可连接
		if (!AppUtils.isNetworkConnected()) {
			// While offline no row or button acts, logout included; only this toast appears.
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		// Dispatch is by view id; ids not listed do nothing.
		switch (v.getId()) {
		case R.id.rlBank:
			// The bank screen receives the flag extra "set".
			startActivity(new Intent(getActivity(), BankSelectActivity.class).putExtra("flag", "set"));
			break;
		case R.id.rlSubscribe: // 订阅
			startActivity(new Intent(getActivity(), SubscribesActivity.class));
			break;
		case R.id.rlJjsz: // 价仓设置
			startActivity(new Intent(getActivity(), PriceSetActivity.class));
			break;
		case R.id.btnExit: // 退出登录
			// Logout removes only the stored password and leaves other preferences such as the
			// user id and token; LoginActivity is started before finishAll closes the activities
			// that ActivityStack tracks.
			AppPrefs.remove("password");
			startActivity(new Intent(getActivity(), LoginActivity.class));
			ActivityStack.getInstance().finishAll();
			break;
		case R.id.rlPerson: // 个人信息
			startActivity(new Intent(getActivity(), com.ralmerex.set.UserInfoActivity.class));
			break;
		case R.id.rlUserInfo: // 个人信息
			startActivity(new Intent(getActivity(), com.ralmerex.set.UserInfoActivity.class));
			break;
		case R.id.rlModifypwd: // 修改密码
			startActivity(new Intent(getActivity(), ModifypwdActivity.class));
			break;
		case R.id.rlPaymentpwd: // 支付密码
			startActivity(new Intent(getActivity(), PaymentPwdActivity.class));
			break;
		case R.id.rlAddressAdmin: // 地址管理
			startActivity(new Intent(getActivity(), AddressAdminActivity.class));
			break;
		case R.id.rlCart: // 我的购物车
			startActivity(new Intent(getActivity(), CartActivity.class));
			break;
		case R.id.rlScj: // 我的收藏
			startActivity(new Intent(getActivity(), CollectionActivity.class));
			break;
		case R.id.rlSalesmanAdmin: // 业务员管理
			startActivity(new Intent(getActivity(), SalesmanAdminActivity.class));
			break;
		case R.id.rlYqmgl : // 邀请码管理
			startActivity(new Intent(getActivity(), InviteCodeAdminActivity.class));
			break;
		case R.id.rlDistro : // 门店商品列表
			startActivity(new Intent(getActivity(), DistrosActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked maps to 1 and unchecked to 0, which createSuccessView reads back on the next
		// build.
		if (isChecked) {// 当ToggleButton状态改变时调用
			AppPrefs.setInt("isVisiblePrice", 1);
		} else {
			AppPrefs.setInt("isVisiblePrice", 0);
		}
	}

}
