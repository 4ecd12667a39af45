/*
 * Home page fragment that starts loading as soon as its activity exists and builds its view only
 * after the network check in getPageState passes. createSuccessView inflates the layout, sizes the
 * ad banner to the screen width, builds one ImageView per advert and registers the fragment as
 * click listener on eight tiles. onClick then maps each tile's id to the activity it launches.
 */
package com.ralmerex.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.ralmerex.home.GoodsAdminActivity;
import com.ralmerex.home.MessageActivity;
import com.ralmerex.home.MyAssetsActivity;
import com.ralmerex.home.OrderAdminActivity;
import com.ralmerex.model.AdverImage;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.MyImgScroll;
import com.ralmerex.set.CartActivity;
import com.ralmerex.set.CollectionActivity;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ScreenInfo;
import com.example.online.R;
import com.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

// 首页Fragment
public class HomeFragment extends com.example.online.LoadPageFragment implements OnClickListener {

	private View rootView;

	// 广告
	private LinearLayout vbContainer;
	private MyImgScroll adBanner;
	private List<View> adViews;
	/**
	 * Refilled by loadAdverts; its entries decide how many banner ImageViews are created.
	 */
	private ArrayList<AdverImage> adverImages = new ArrayList<AdverImage>();
	private int currentIndex = -1;

	// 以下是自定义模块
	private LinearLayout myAssetsLayout;	// 我的资产
	private LinearLayout messageLayout;		// 消息管理
	private LinearLayout productLayout;		// 商品管理
	private LinearLayout platformOrderLayout;	// 平台订单
	private LinearLayout goodsAddLayout;		// 门店商品录入
	private LinearLayout collectionLayout;		// 我的收藏
	private LinearLayout shopCartLayout;		// 我的购物车
	private LinearLayout sysLayout;				// 扫码查询商品

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 执行加载数据
		reload();
	}

	@Override
	public View createSuccessView() {
		rootView = AppUtils.inflateView(R.layout.fragment_main_home);

		// initViews looks up every child through rootView, so it runs only after the layout is
		// inflated.
		initViews();

		return rootView;
	}

	private void initViews() {
		adBanner = (MyImgScroll) rootView.findViewById(R.id.ad);
		// 按屏幕宽度调整广告位高度
		LayoutParams bannerLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ScreenInfo screen = new ScreenInfo(getActivity());
		// Keeps the banner at a 640:300 ratio of the screen width; a 1080-pixel-wide screen gives
		// 1080 / 640 * 300 = 506.25, truncated to 506.
		int height = (int) (screen.getWidth() / 640f * 300f);
		bannerLayout.height = height;
		// The new params replace any set in the layout, with the width matching the parent.
		adBanner.setLayoutParams(bannerLayout);

		vbContainer = (LinearLayout) rootView.findViewById(R.id.vb);

		// adViews and adverImages are rebuilt on every call. The view count therefore equals
		// the entries of the latest load.
		loadAdverts();

		// Each tile sends its clicks to this fragment, which tells them apart by view id in
		// onClick.
		myAssetsLayout = (LinearLayout) rootView.findViewById(R.id.llMyAssets);
		myAssetsLayout.setOnClickListener(this);
		messageLayout = (LinearLayout) rootView.findViewById(R.id.llMessage);
		messageLayout.setOnClickListener(this);
		productLayout = (LinearLayout) rootView.findViewById(R.id.llProduct);
		productLayout.setOnClickListener(this);
		platformOrderLayout = (LinearLayout) rootView.findViewById(R.id.llPlateformOrder);
		platformOrderLayout.setOnClickListener(this);
		goodsAddLayout = (LinearLayout) rootView.findViewById(R.id.llGoodsAdd);
		goodsAddLayout.setOnClickListener(this);
		collectionLayout = (LinearLayout) rootView.findViewById(R.id.llCollection);
		collectionLayout.setOnClickListener(this);
		shopCartLayout = (LinearLayout) rootView.findViewById(R.id.llShopCart);
		shopCartLayout.setOnClickListener(this);
		sysLayout = (LinearLayout) rootView.findViewById(R.id.llSys);
		sysLayout.setOnClickListener(this);

	}

	@Override
	public LoadResult getPageState() {
		// SUCCESS unless the device is offline, in which case a toast is shown and ERROR returned.
		LoadResult loadError = LoadResult.SUCCESS;
		// 判断网络是否可连接
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			loadError = LoadResult.ERROR;
		}
		return loadError;
	}

	// 广告位加载
	private void loadAdverts() {
		// A new list is made instead of clearing the old one, so views from an earlier call are
		// dropped.
		adViews = new ArrayList<View>();
		adverImages.clear();
		// Two fixed entries are added, each an image address paired with a link, so the loop below
		// creates two ImageViews.
		adverImages.add(new AdverImage("http://img2.3lian.com/2014/f5/158/d/86.jpg", "http://www.baidu.com"));
		adverImages.add(new AdverImage("http://img2.3lian.com/2014/f5/158/d/87.jpg", "http://www.baidu.com"));
		for (int i = 0; i<adverImages.size(); i++) {
			// 图片ImageView
			ImageView image = new ImageView(getActivity());
			// Each image gets its own listener instance bound to this fragment.
			image.setOnClickListener(new AdClickListener(this));
			image.setScaleType(ImageView.ScaleType.FIT_XY);	// 图片缩放适应布局
			adViews.add(image);
			
		}
		
	}

	@Override
	public void onClick(View v) {
		// Ids not listed fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.llGoodsAdd: // 门店商品录入
			// The goods-entry tile and the scan tile both open MipcaActivityCapture; only the scan
			// tile adds the flag extra "goodsInfo".
			startActivity(new Intent(getActivity(), MipcaActivityCapture.class));
			break;
		case R.id.llProduct: // 商品管理
			startActivity(new Intent(getActivity(), GoodsAdminActivity.class));
			break;
		case R.id.llPlateformOrder: // 平台订单
			startActivity(new Intent(getActivity(), OrderAdminActivity.class));
			break;
		case R.id.llMessage: // 消息管理
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		case R.id.llMyAssets: // 我的资产
			startActivity(new Intent(getActivity(), MyAssetsActivity.class));
			break;
		case R.id.llShopCart: // 我的购物车
			startActivity(new Intent(getActivity(), CartActivity.class));
			break;
		case R.id.llCollection: // 我的收藏
			startActivity(new Intent(getActivity(), CollectionActivity.class));
			break;
		case R.id.llSys: // 扫码查询商品
			Intent i = new Intent(getActivity(), MipcaActivityCapture.class);
			i.putExtra("flag", "goodsInfo");
			startActivity(i);
			break;
		default:
			break;
		}
	}

}
