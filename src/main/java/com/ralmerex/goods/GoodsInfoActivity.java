/*
 * Shows one goods item's detail page. getPageState asks the server for the item by goods id, or by
 * barcode when no id was passed, and initViews fills every view from the shared product field; it
 * binds nothing while that field is null. A single onClick handler serves the page's views, the
 * title buttons and both lazily built popup menus, leading to cart, purchase, favorites, share
 * checks, image download, clipboard copy and customer-service chat. Reserved or out-of-stock items
 * get a live countdown from ReservedCountdownTimer, parsed from an H:M:S end time. The receiver
 * registered in initContentView, the timer and the image loader are all released in onDestroy.
 */
package com.ralmerex.goods;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.ralmerex.goods.adapter.AdverImageAdapter;
import com.ralmerex.goods.adapter.ComplaintAdapter;
import com.ralmerex.goods.adapter.GoodsAttrsAdapter;
import com.ralmerex.home.EditGoodsActivity;
import com.ralmerex.home.MessageActivity;
import com.ralmerex.model.AdverImage;
import com.ralmerex.model.Complaint;
import com.ralmerex.model.Image;
import com.ralmerex.model.Product;
import com.ralmerex.model.ProductModel;
import com.ralmerex.myview.LoadingDialog;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.myview.MyGridView;
import com.ralmerex.myview.MyImgScroll;
import com.ralmerex.myview.NoScrollListView;
import com.ralmerex.util.ActivityStack;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.DownloadHelper;
import com.ralmerex.util.ImageLoader;
import com.ralmerex.util.ScreenInfo;
import com.ralmerex.set.CartActivity;
import com.ralmerex.set.CollectionActivity;
import com.example.online.BaseActivity;
import com.example.online.MainActivity;
import com.example.online.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.d.c;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.afinal.d_2;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * @description 商品详情
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GoodsInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Spec attribute grid. It is disabled so taps on items do nothing, and it is hidden when the
	 * product has no attributes.
	 */
	private MyGridView attrGrid;
	private GoodsAttrsAdapter attrAdapter;
	MyGridView complaintsGrid;
	
	private TextView goodsNameView;
	/**
	 * priceLabel and priceValue are shown or hidden only through priceVisible. The lfprice pair is
	 * shown only when the product's lfprice is above zero and prices are visible.
	 */
	private TextView dengText, priceLabel,priceValue,mktpriceValue,lfpriceLabel,lfpriceValue, statusText, starValue;
	private TextView barcodeText,goodsSnText, specValue,storePlaceText;
	TextView stockValue;
	TextView timeText;
	/**
	 * Created only for reserved or zero-stock items that have a three-part end time. It must be
	 * cancelled in onDestroy or it keeps writing into timeText.
	 */
	ReservedCountdownTimer reservedTimer;
	
	ImageView collectionIcon;
	private ImageView serviceIcon, shareIcon,copyIcon,downloadIcon,complaintIcon;
	
	private Button editButton,shopButton,collectionButton,downloadButton,shareButton;
	Button addCartButton;

	private LinearLayout bottomLayout;
	
	ScrollView scrollView;
	private String goodsName;
	private NoScrollListView goodsListView;
	/**
	 * Banner sources: big pictures of images whose ctype is 0. Its size sets how many banner slots
	 * and URLs exist.
	 */
	private ArrayList<AdverImage> adverImages = new ArrayList<AdverImage>();
	private AdverImageAdapter imageAdapter;
	private ImageLoader adController;
	private MyImgScroll adScroll ;
	private LinearLayout adIndicatorLayout;
	private PopupWindow moreMenu,serviceMenu;
	/**
	 * Natural height of the service popup, measured once in initServiceMenu. onClick subtracts it
	 * from the icon's y so the popup opens above the icon.
	 */
	private int serviceMenuHeight;
	
	private List<View> adViews;
	
	private int goodsId;
	/**
	 * Same length as adverImages. Each slot takes the app picture at that index when one exists,
	 * otherwise the big picture.
	 */
	String[] imageUrls;
	private String barcode;
	/**
	 * Images with a non-empty app picture. The gallery list shows them and downloadImages saves
	 * them.
	 */
	ArrayList<AdverImage> appImages = new ArrayList<AdverImage>();//app详情菜单图
	/**
	 * Almost every handler and request dereferences this, so it must be set before initViews runs
	 * and before any click is handled.
	 */
	Product product;
	List<Image> images = new ArrayList<Image>();
	/**
	 * Seeded from the "isVisiblePrice" pref in initViews and flipped by togglePriceVisible.
	 */
	private boolean priceVisible = false;
	/**
	 * These three chat ids are passed to startChat by the matching entries of the service popup:
	 * pre-sale, after-sale and complaint.
	 */
	private final String salesChatId = "kf_9216_1468393456515";//售前服务
	private final String afterSalesChatId = "kf_9216_1461046944262";//售后服务
	private final String complaintChatId = "kf_9216_1468650806844";//商品投诉
	List<Complaint> complaints;
	ComplaintAdapter complaintAdapter;
	
	/**********分享**********/
	private ShareBoardlistener shareBoardListener = new GoodsShareBoardListener(this);
	UMShareListener shareListener = new ShareResultListener(this);
	
	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		this.registerShareReceiver();//注册广播
	}
	
	@Override
	protected void initTitle() {//头部按钮
		titleView.setText("商品详情");
		backButton.setVisibility(View.VISIBLE);
		moreButton.setVisibility(View.VISIBLE);
		cartButton.setVisibility(View.VISIBLE);
		moreButton.setOnClickListener(this);
		cartButton.setOnClickListener(this);
		goodsName = getIntent().getStringExtra("goods_name");
	}
	
	@Override
	protected View createContentView() {//实例控件
		// initViews is called on the freshly inflated view, so product must already be populated
		// when the base class asks for the content view.
		View mView = AppUtils.inflateView(R.layout.aty_goods_info);
		initViews(mView);
		return mView;
	}
	
	/**实例控件*/
	@Override
	protected void initViews(View mView) {
		// When product is null, no view is looked up, and every view field and goodsId keep their
		// previous values.
		if(product != null){
			goodsId = product.getGoods_id();//商品id
			bottomLayout = (LinearLayout) mView.findViewById(R.id.rlBottom);//底部功能布局
			editButton = (Button) mView.findViewById(R.id.btnEdit);//编辑按钮
			goodsNameView = (TextView) mView.findViewById(R.id.tvGoodsName);
			String goods_name = product.getGoods_name();
			// Appends a tag and colours only the tag. For example, "Tea" becomes "Tea    园区 "
			// (length 10), indexOf(" 园区 ") returns 6, and the span covers 6 to 10, which is the
			// last space plus the tag.
			if(product.getStore_area()>0){//添加园区名称
				goods_name = goods_name + "    园区 ";
				int startIndex = goods_name.indexOf(" 园区 ");  
				int endIndex = startIndex + " 园区 ".length();  
				SpannableStringBuilder style = new SpannableStringBuilder(goods_name);  
				style.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.txt_red)), startIndex, endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置指定位置背景颜色  
				// Both spans end at the end of the text, so the inclusive and exclusive end flags
				// look the same here.
				style.setSpan(new ForegroundColorSpan(Color.WHITE), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				goodsNameView.setText(style);
			}else{
				goodsNameView.setText(""+goods_name);
			}
			dengText = (TextView) mView.findViewById(R.id.tvDeng);
			
			priceLabel = (TextView) mView.findViewById(R.id.tvPrice);
			priceValue = (TextView) mView.findViewById(R.id.tvPriceValue);
			priceValue.setText(""+AppUtils.formatNumber(product.getSaleprice()));
			lfpriceLabel = (TextView) mView.findViewById(R.id.tvLfprice);
			lfpriceValue = (TextView) mView.findViewById(R.id.tvLfpriceValue);
			//市场价
			mktpriceValue = (TextView) mView.findViewById(R.id.tvMktpriceValue);
			mktpriceValue.setText(""+AppUtils.formatNumber(product.getMktprice()));
			
			// The result of this check is overridden further down by the "isVisiblePrice" pref,
			// which hides the lfprice pair unless the pref is 1.
			if(product.getLfprice() > 0){
				lfpriceLabel.setVisibility(View.VISIBLE);
				lfpriceValue.setVisibility(View.VISIBLE);
				lfpriceValue.setText(""+AppUtils.formatNumber(product.getLfprice()));
			}else{
				lfpriceLabel.setVisibility(View.GONE);
				lfpriceValue.setVisibility(View.GONE);
			}
			
			barcodeText = (TextView) mView.findViewById(R.id.tvBarcode);
			barcodeText.setText(product.getBarcode());
			goodsSnText = (TextView) mView.findViewById(R.id.tvGoodsSn);
			goodsSnText.setText(product.getGoods_sn());
			statusText = (TextView) mView.findViewById(R.id.tvStatue);
			stockValue = (TextView) mView.findViewById(R.id.tvStockValue);
			stockValue.setText(""+product.getStore_num());
			starValue = (TextView) mView.findViewById(R.id.tvStartValue);
			storePlaceText = (TextView) mView.findViewById(R.id.tvStorePlace);
			storePlaceText.setText(product.getStorePlace());
			// Star levels 0 to 3 map to "无" or one to three stars. Any other value leaves the text
			// from the layout.
			switch (product.getStarlev()) {
				case 0:
					starValue.setText("无");
					break;
				case 1:
					starValue.setText("★");
					break;
				case 2:
					starValue.setText("★★");
					break;
				case 3:
					starValue.setText("★★★");
					break;
				default:
					break;
			}
			specValue = (TextView) mView.findViewById(R.id.tvSpeValue);
			// Spec text is written only when non-empty, so an empty spec keeps the layout's
			// placeholder.
			if(!TextUtils.isEmpty(product.getShow_spec())){
				specValue.setText(product.getShow_spec());
			}
			timeText = (TextView) mView.findViewById(R.id.tvTime);
			goodsListView = (NoScrollListView) mView.findViewById(R.id.listView);
			
			collectionIcon = (ImageView) mView.findViewById(R.id.ivCollection);
			serviceIcon = (ImageView) mView.findViewById(R.id.ivService);
			// Putting the constant first makes a null pref compare as false. Then the icon hides,
			// as it does for any value other than "1".
			if(!"1".equals(AppPrefs.getString("clayer"))){
				serviceIcon.setVisibility(View.GONE);
			}
			shareIcon = (ImageView) mView.findViewById(R.id.ivShare);
			copyIcon = (ImageView) mView.findViewById(R.id.ivCopy);
			downloadIcon = (ImageView) mView.findViewById(R.id.ivDownLoad);
			complaintIcon = (ImageView) mView.findViewById(R.id.ivComplaint);
			
			addCartButton = (Button) mView.findViewById(R.id.btnAddCart);//加入购物车
			shopButton = (Button) mView.findViewById(R.id.btnShop);//购买
			//底部菜单
			collectionButton = (Button) mView.findViewById(R.id.btnCollection);//收藏
			downloadButton = (Button) mView.findViewById(R.id.btnDownLoad);//下载
			shareButton  = (Button) mView.findViewById(R.id.btnShare);//分享
			
			
			//加载规格
			attrGrid = (MyGridView) mView.findViewById(R.id.gridView);
			attrGrid.setEnabled(false);
			attrAdapter = new GoodsAttrsAdapter(this);
			//如果规格值存在，则填充，否则隐藏
			if(product.getAttrs() != null && product.getAttrs().size() >0){
				attrAdapter.setAttrs(product.getAttrs());
			}else{
				attrGrid.setVisibility(View.GONE);
			}
			attrGrid.setAdapter(attrAdapter);
			complaintsGrid = (MyGridView) mView.findViewById(R.id.gridViewComplaints);
			adScroll = (MyImgScroll) mView.findViewById(R.id.ad);
			//设置轮播图,尺寸为屏幕宽度的1：1
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The banner's height is set to the screen width, giving a square. A 1080-pixel-wide
			// screen gets a 1080-pixel-tall banner.
			int height = new ScreenInfo(this).getWidth();//屏幕宽度
			lp.height = height;
			adScroll.setLayoutParams(lp);
			adScroll.setOnSingleTouchListener(new GoodsBannerClickListener(this));
			adIndicatorLayout = (LinearLayout) mView.findViewById(R.id.vb);
		
			// This runs only after every bound view has been found, because bindClickListeners
			// dereferences each field directly.
			bindClickListeners();//控件绑定事件
			// The countdown row applies to reserved items and to items whose stock is exactly
			// zero.
			if (product.isIs_reserved() || product.getStore_num() == 0) {//待定（商品待定 ）
				timeText.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(product.getReservedendtime())){//设置了结束时间
					// The end time must read H:M:S. For example, "2:5:30" gives 7200000 + 300000 +
					// 30000 = 7530000 ms. Non-numeric parts make Long.valueOf throw
					// NumberFormatException. Any other part count leaves the row visible with its
					// layout text.
					String[] arrHour = product.getReservedendtime().split(":");
					if(arrHour != null && arrHour.length == 3){
						long hour = Long.valueOf(arrHour[0]) * 1000 * 3600;
						long minus = Long.valueOf(arrHour[1]) * 1000 * 60;
						long second = Long.valueOf(arrHour[2]) * 1000;
						reservedTimer = new ReservedCountdownTimer(hour+minus+second, 1000,timeText);
						reservedTimer.start();
						// Only minutes and seconds are zero-padded, so "2:5:30" is shown as
						// "2:05:30", the same format onTick produces.
						String  M = arrHour[1],S = arrHour[2];
						if(M.length()==1) M = "0" + M;
						if(S.length()==1) S = "0" + S;
						String rdTime = arrHour[0] + ":" + M + ":" + S;
						timeText.setText("剩余待定时间："+rdTime);
					}
				}else{//隐藏时间
					// A reserved item without an end time shows no countdown row.
					timeText.setVisibility(View.GONE);
				}
			}
			
			// With a null image list, no banner, gallery adapter or download list is built, and
			// appImages stays empty.
			if(product.getImages() != null){
				initAdImages();//详情图片
			}
			//如果用户相同，不可加入购物车和购买
			if(AppPrefs.getUserId().equals(""+product.getUser_id())){
				addCartButton.setBackgroundResource(R.color.txt_xian_gray);
				shopButton.setBackgroundResource(R.color.txt_content);
				addCartButton.setClickable(false);
				shopButton.setClickable(false);
			}
			goodsListView.setOnItemClickListener(new GoodsGalleryItemClickListener(this));//图集详情图查看
			scrollView = (ScrollView) mView.findViewById(R.id.scrollView);
			
			//尝试获取SharePrefs中“是否显示商品价格”的值，若有值，则重置显示价格的状态
			int isVisiblePrice = AppPrefs.getInt("isVisiblePrice", 0);
			if(isVisiblePrice == 1){
				priceVisible = true;
				priceLabel.setVisibility(View.VISIBLE);
				priceValue.setVisibility(View.VISIBLE);
				if(product.getLfprice() > 0){
					lfpriceLabel.setVisibility(View.VISIBLE);
					lfpriceValue.setVisibility(View.VISIBLE);
				}
			}else{
				lfpriceLabel.setVisibility(View.GONE);
				lfpriceValue.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Wires the in-page views to this activity's onClick. Title buttons are wired in initTitle and
	 * popup entries in initServiceMenu and initMoreMenu.
	 */
	private void bindClickListeners() {
		dengText.setOnClickListener(this);
		collectionIcon.setOnClickListener(this);
		serviceIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		copyIcon.setOnClickListener(this);
		downloadIcon.setOnClickListener(this);
		complaintIcon.setOnClickListener(this);
		addCartButton.setOnClickListener(this);
		editButton.setOnClickListener(this);//编辑按钮
		shopButton.setOnClickListener(this);
		collectionButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}
	
	/**
	 * 初始化广告图片
	 */
	private void initAdImages() {
		// Makes two passes over the same image list: one for app pictures of any ctype, one for
		// big pictures of ctype 0 only.
		adViews = new ArrayList<View>();
		for(int i = 0;i < product.getImages().size(); i++){//app大图
			if(!TextUtils.isEmpty(product.getImages().get(i).getApp_pic())){//取app详情图
				AdverImage img = new AdverImage();
				img.setImg(product.getImages().get(i).getApp_pic());
				appImages.add(img);
			}
		}
		for(int i = 0;i < product.getImages().size(); i++){//大图
			if(product.getImages().get(i).getCtype() == 0 && !TextUtils.isEmpty(product.getImages().get(i).getBig_pic())){//取大图
				AdverImage img = new AdverImage();
				img.setImg(product.getImages().get(i).getBig_pic());
				adverImages.add(img);
			}
		}
		// With 3 big pictures and 2 app pictures, slots 0 and 1 take the app pictures and slot 2
		// takes big picture 2. Extra app pictures beyond the banner count are not used here.
		imageUrls = new String[adverImages.size()];//开辟广告图片长度
		for (int i = 0; i < adverImages.size(); i++) {
			//判断是否存在app详情图，如果不存在即用广告图
			if(i < appImages.size()){
				imageUrls[i]=appImages.get(i).getImg();
			}else{
				imageUrls[i]=adverImages.get(i).getImg();
			}
			ImageView imageView = new ImageView(this);
			// Each banner view is tagged with its index, which matches its slot in imageUrls and
			// adverImages.
			imageView.setTag(i);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			adViews.add(imageView);
		}
		// One loader instance feeds both the banner and the gallery adapter, and onDestroy pauses
		// it.
		adController = new ImageLoader();
		//广告图片为空时隐藏轮播图
		if(adverImages.size() == 0){
			adScroll.setVisibility(View.GONE);
		}else{
			adScroll.start(this, adViews, 4000 ,adIndicatorLayout,R.layout.item_ad_bottom, R.id.ad_item_v,R.drawable.dot_focused,R.drawable.dot_normal,adverImages,adController);
		}
		// With exactly one picture, the dot strip is hidden. With zero, it is left as laid out
		// inside the hidden banner.
		if(adverImages.size() == 1){//隐藏轮播图圆点指示条
			adIndicatorLayout.setVisibility(View.GONE);
		}
		
		// The gallery under the details lists appImages, not the banner's adverImages.
		imageAdapter = new AdverImageAdapter(this, adController);
		imageAdapter.setImages(appImages);
		goodsListView.setAdapter(imageAdapter);
	}
	
	
	@Override
	protected LoadingStateLayout.LoadResult getPageState() {//请求网络数据
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			finish();
			return LoadingStateLayout.LoadResult.ERROR;
		}else {
			// A goods_id of 0, or a missing one, means the lookup falls back to the barcode extra.
			goodsId = getIntent().getIntExtra("goods_id", 0);//获取商品id
			barcode = getIntent().getStringExtra("barcode");
			if(goodsId != 0){
				requestGoodsEntity("goods_id", ""+goodsId);
			}else{
				requestGoodsEntity("barcode", barcode);
			}
			// Maps the inherited pageState as it stands after the request call: 5 gives SUCCESS, 4
			// gives EMPTY, anything else gives ERROR.
			if (pageState == 5) return LoadingStateLayout.LoadResult.SUCCESS;
			else if (pageState == 4) return LoadingStateLayout.LoadResult.EMPTY;
			else return LoadingStateLayout.LoadResult.ERROR;
		}
	}
	
	/**
	 * Sends the user id plus exactly one lookup key, goods_id or barcode, with the access token.
	 * GoodsInfoCallback receives the reply.
	 */
	private void requestGoodsEntity(String key, String value) {
		net.afinal.f.b_2 params = new net.afinal.f.b_2();
		params.a("user_id", ""+AppPrefs.getUserId());
		params.a(key, value);
		AppUtils.logMessage(">>>"+params.toString());
		d_2 fh = new d_2();
		fh.b("https://api.shop.example/api/Goods/GetEntity", AppPrefs.getAccessToken(), params, new GoodsInfoCallback(this));
	}
	
	/**
	 * 获取商品详情
	 */
	final void requestGoodsDetail(){
		net.afinal.f.b_2 params = new net.afinal.f.b_2();
		params.a("user_id", ""+AppPrefs.getUserId());
		params.a("goods_id", ""+product.getGoods_id());
		AppUtils.logMessage(">>>"+params.toString());
		d_2 fh = new d_2();
		fh.a("https://api.shop.example/api/Goods/GetEntity", AppPrefs.getAccessToken(), params, new GoodsStockCallback(this));
	}
	
	/**
	 * Keyed by goodsId, which initViews sets from the product.
	 */
	private void requestComplaints() {//请求投诉列表
		net.afinal.f.b_2 params = new net.afinal.f.b_2();
		params.a("goods_id", goodsId+"");
		AppUtils.logMessage(">>>"+params.toString());
		d_2 fh = new d_2();
		fh.a("https://api.shop.example/api/GoodsComplaints/GetTtls", AppPrefs.getAccessToken(), params, new GoodsComplaintsCallback(this));
	}
	
	
	/**
	 * 添加购物车(加入购物车按钮调用该接口)
	 */
	private void addToCart(){
		if(product.getProducts() != null && product.getProducts().size() !=0){
			if (!AppUtils.isNetworkConnected()) {
				AppUtils.showToastResId(R.string.not_network);
			}else{
				net.afinal.f.b_2 params = new net.afinal.f.b_2();
				params.a("user_id", AppPrefs.getUserId());
				params.a("goods_id", product.getGoods_id()+"");
				params.a("product_id", product.getProducts().get(0).getProduct_id()+"");
				params.a("product_sn", product.getProducts().get(0).getProduct_sn());
				params.a("goods_name", product.getProducts().get(0).getGoods_name());
				params.a("cprice", ""+AppUtils.formatNumber(product.getSaleprice()));
				params.a("nums", "1");
				params.a("store_num", product.getStore_num()+"");
				params.a("is_reserved", "0");
				AppUtils.logMessage(">>>"+params.d());
				d_2 fh = new d_2();
				fh.c("https://api.shop.example/api/Cart/Add", AppPrefs.getAccessToken(), params, new AddToCartCallback(this));
			}
		}else{
			AppUtils.showToast("数据异常，购物车添加失败！");
		}
	}
	
	/**
	 * 添加收藏
	 */
	private void addToFavorite(){
		if(product.getProducts() != null && product.getProducts().size() !=0){
			if (!AppUtils.isNetworkConnected()) {
				AppUtils.showToastResId(R.string.not_network);
			}else{
				net.afinal.f.b_2 params = new net.afinal.f.b_2();
				params.a("user_id", AppPrefs.getUserId());
				params.a("goods_id", product.getGoods_id()+"");
				params.a("product_id", product.getProducts().get(0).getProduct_id()+"");
				params.a("product_sn", product.getProducts().get(0).getProduct_sn());
				params.a("goods_name", product.getProducts().get(0).getGoods_name());
				params.a("cprice", ""+AppUtils.formatNumber(product.getSaleprice()));
				AppUtils.logMessage(">>>"+params.toString());
				AppUtils.logMessage(">>>"+params.d());
				d_2 fh = new d_2();
				fh.c("https://api.shop.example/api/Favorite/AddFromJson", AppPrefs.getAccessToken(), params, new FavoriteCallback(this));
			}
		}else{
			AppUtils.showToast("数据异常，收藏失败！");
		}
	}
	
	/**
	 * 添加收藏(Json方式)
	 */
	private void postFavoriteJson(){
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost  httpPost = new HttpPost("https://api.shop.example/api/Favorite/AddFromJson");
			httpPost.addHeader("Authorization", "Bearer "+AppPrefs.getAccessToken());
			httpPost.addHeader("Content-Type", "application/json");
			JSONObject param = new JSONObject();
			param.put("user_id", Integer.parseInt(AppPrefs.getUserId()));
			param.put("goods_id", product.getGoods_id());
			param.put("product_id", product.getProducts().get(0).getProduct_id());
			param.put("product_sn", product.getProducts().get(0).getProduct_sn());
			param.put("goods_name", product.getProducts().get(0).getGoods_name());
			param.put("cprice", product.getProducts().get(0).getCprice());
			StringEntity entity = new StringEntity(param.toString());
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			// 检验状态码，如果成功接收数据
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				String rev = EntityUtils.toString(response.getEntity());
				AppUtils.logMessage("返回结果："+rev);
			} 
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}catch (Exception e) {
		}
	}
	
	
	
	/**
	 * 切换商品的价格显示状态
	 */
	private void togglePriceVisible() {
		if(priceVisible){
			priceVisible = false;
			priceLabel.setVisibility(View.GONE);
			priceValue.setVisibility(View.GONE);
			if(product.getLfprice() > 0){
				lfpriceLabel.setVisibility(View.GONE);
				lfpriceValue.setVisibility(View.GONE);
			}
		}else{
			priceVisible = true;
			priceLabel.setVisibility(View.VISIBLE);
			priceValue.setVisibility(View.VISIBLE);
			if(product.getLfprice()>0){
				lfpriceLabel.setVisibility(View.VISIBLE);
				lfpriceValue.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnEdit://编辑按钮
			// The reserved check comes before the belong_type check, so a reserved item of
			// belong_type 1 gets the reserved message.
			if(product.isIs_reserved()){
				AppUtils.showToast("商品处在待定状态中，不能进行编辑");
			}else if(product.getBelong_type() == 1){
				AppUtils.showToast("园区商品不能进行编辑");
			}else{
				Intent newIntent = new Intent(GoodsInfoActivity.this, EditGoodsActivity.class);
				newIntent.putExtra("goods_id", goodsId);
				startActivity(newIntent);
			}
			break;
		case R.id.btnShare:
			// Type 1 is the share flow. Type 2, used by download, goes through the same server
			// check with a different follow-up.
			verifyShare(1);//分享
			break;
		case R.id.ivService:
			// The popup's y is the icon's screen y minus the measured menu height. The menu is
			// built on the first tap so that height is known before showing.
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			if(serviceMenu == null){
				initServiceMenu();
			}
			serviceMenu.showAtLocation(v, Gravity.TOP, location[0], location[1]-serviceMenuHeight);
			break;
		case R.id.btnCollection://加入收藏
			addToFavorite();
			break;
		case R.id.btnDownLoad://下载图片
			// Without storage permission, the request uses code 1, and onRequestPermissionsResult
			// resumes with verifyShare(2) once it is granted.
			if (ContextCompat.checkSelfPermission(GoodsInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(GoodsInfoActivity.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			} else {
				AppUtils.logMessage(">>>>33333");
				verifyShare(2);
			}
			break;
		case R.id.btnAddCart://加入购物车
			// Cart is refused in order for cstate 1, 2, 4 and 0, then for stock at or below zero.
			// The network check happens inside addToCart.
			if(product.getCstate() == 1){
				AppUtils.showToast("仓库商品，不能添加到购物车");
			}else if(product.getCstate() == 2){
				AppUtils.showToast("审核商品，不能添加到购物车");
			}else if(product.getCstate() == 4){
				AppUtils.showToast("商品已下架，不能添加到购物车");
			}else if(product.getCstate() == 0){
				AppUtils.showToast("商品已删除，不能添加到购物车");
			}else if(product.getStore_num() <= 0){
				AppUtils.showToast("商品处在待定状态或库存不足，添加购物车失败");
			}else if(product.getProducts() != null && product.getProducts().size()>0){
				addToCart();
			}else{
				AppUtils.showToast("数据异常，购物车添加失败！");
			}
			break;
		// Purchase applies the same cstate and stock refusals as the cart, then checks the network
		// here, because it starts the order screen directly.
		case R.id.btnShop://去购买
			if(product.getCstate() == 1){
				AppUtils.showToast("仓库商品，不能购买");
			}else if(product.getCstate() == 2){
				AppUtils.showToast("审核商品，不能购买");
			}else if(product.getCstate() == 4){
				AppUtils.showToast("商品已下架，不能购买");
			}else if(product.getCstate() == 0){
				AppUtils.showToast("商品已删除，不能购买");
			}else if(product.getStore_num() <= 0){
				AppUtils.showToast("商品处在待定中或库存不足，不能购买");
			}else if(!AppUtils.isNetworkConnected()){
				AppUtils.showToastResId(R.string.not_network);
			}else if(product.getProducts() != null && product.getProducts().size()>0){
				// Builds a one-line order for quantity 1 of the first SKU, with the sale price as
				// both unit price and order amount.
				List<ProductModel> products = new ArrayList<ProductModel>();
				ProductModel productModel = new ProductModel();
				productModel.setGoods_name(product.getGoods_name());
				productModel.setGoods_id(product.getGoods_id());
				productModel.setProduct_id(product.getProducts().get(0).getProduct_id());
				productModel.setCprice(product.getSaleprice());
				productModel.setCost_price(product.getCost_price());
				//默认购买1件
				productModel.setStore_num(1);
				productModel.setGoods_image(product.getImg_default());
				productModel.setSupplier_id(product.getUser_id());//设置供应商用户id
				productModel.setProduct_sn(product.getGoods_sn());
				productModel.setCate_id(product.getCate_id());//商品的分类
				products.add(productModel);
				Intent newIntent = new Intent(GoodsInfoActivity.this, OrderSubmitActivity.class);//转到订单结算界面
				newIntent.putExtra("source", 0);
				newIntent.putExtra("amount", product.getSaleprice());//商品金额
				// The cast selects the Serializable overload of putExtra. The list is sent as-is
				// to OrderSubmitActivity with source 0.
				newIntent.putExtra("products", (Serializable)products);
				startActivity(newIntent);
			}else{
				AppUtils.showToast("数据异常，购买失败！");
			}
			break;
		case R.id.tvDeng:
			togglePriceVisible();
			break;
		case R.id.ivCopy://复制
			// Lines are separated by CRLF, and the price is formatted the same way as on screen.
			String  exportStr = "商品名称："+product.getGoods_name()
								+"\r\n商品编号："+product.getGoods_sn()
								+"\r\n价格："+AppUtils.formatNumber(product.getSaleprice());
			copyToClipboard(exportStr);
			break;
		case R.id.ivShare:
			shareGoods();//分享
			break;
		case R.id.ivCollection:
			addToFavorite();//加入收藏
			break;
		case R.id.llXiaoxi://消息
			// These ids exist only inside the more popup, so moreMenu has already been built
			// whenever they are clicked.
			if(moreMenu.isShowing()){
				moreMenu.dismiss();
			}
			Intent msgIntent = new Intent(GoodsInfoActivity.this, MessageActivity.class);
			startActivity(msgIntent);
			break;
		case R.id.llHome://主页
			if(moreMenu.isShowing()){
				moreMenu.dismiss();
			}
			ActivityStack.getInstance().finishAllExcept(MainActivity.class);
			break;
		case R.id.llTs://投诉
			if(moreMenu.isShowing()){
				moreMenu.dismiss();
			}
			startActivity(new Intent(GoodsInfoActivity.this, PublishedEvaluationActivity.class).putExtra("goods_id", goodsId).putExtra("supplier_id", ""+product.getUser_id()));
			break;
		case R.id.llScj://收藏
			if(moreMenu.isShowing()){
				moreMenu.dismiss();
			}
			startActivity(new Intent(GoodsInfoActivity.this, CollectionActivity.class));
			break;
		case R.id.tvSq://售前服务
			// The chat starts first and the service popup is dismissed after. serviceMenu is
			// non-null because these ids live only in that popup.
			startChat(salesChatId);
			serviceMenu.dismiss();
			break;
		case R.id.tvSh://售后服务
			startChat(afterSalesChatId);
			serviceMenu.dismiss();
			break;
		case R.id.tvTs://商品投诉
			startChat(complaintChatId);
			serviceMenu.dismiss();
			break;
		case R.id.ibShop://购物车
			Intent shopIntent = new Intent(GoodsInfoActivity.this, CartActivity.class);
			startActivity(shopIntent);
			break;
		case R.id.ibMore://更多
			int[] l= new int[2];
			v.getLocationOnScreen(l);
			if(moreMenu == null){
				initMoreMenu();
			}
			// The popup drops below moreButton, shifted right by the tapped view's screen x.
			moreMenu.showAsDropDown(moreButton, l[0], 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化服务菜单
	 */
	private void initServiceMenu() {
		// Builds the popup once. Later calls leave the existing window, its listeners and the
		// saved height unchanged.
		if (serviceMenu == null) {
			View serviceView = AppUtils.inflateView(R.layout.pop_service);
			TextView sqView,shView,jbView;
			sqView = (TextView) serviceView.findViewById(R.id.tvSq);
			shView = (TextView) serviceView.findViewById(R.id.tvSh);
			jbView = (TextView) serviceView.findViewById(R.id.tvTs);
			sqView.setOnClickListener(this);
			shView.setOnClickListener(this);
			jbView.setOnClickListener(this);
			if (serviceMenu == null) {
				serviceMenu = new PopupWindow(serviceView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			serviceMenu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			serviceMenu.setFocusable(true);
			serviceMenu.setOutsideTouchable(true);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			//测量并保存菜单高度
			serviceMenu.getContentView().measure(0, 0);  
			serviceMenuHeight = serviceMenu.getContentView().getMeasuredHeight();
			AppUtils.logMessage("height>>>>"+serviceMenuHeight);
			serviceMenu.setBackgroundDrawable(dw);
		}
	}
	
	/**
	 * 下载图片
	 * @param content
	 */
	private void downloadImages(String content) {
		// The text goes to the clipboard before the image check, so it is copied even when there
		// is nothing to download.
		copyToClipboard(content);
		if(appImages == null || appImages.size() ==0){
			AppUtils.showToast("没有可下载图片");
		}else{
			// Download URLs come from appImages in list order, so only app pictures are saved.
			String[] urls = new String[appImages.size()];
			for(int i=0;i<appImages.size();i++){
				urls[i] = appImages.get(i).getImg();
			}
			DownloadHelper downloadHelper = new DownloadHelper(this);
			downloadHelper.startDownload(urls);
		}
	}
	
	/**
	 * 验证商品是否可分享
	 */
	private void verifyShare(int shareType){
		// Offline, the call only shows a toast. Otherwise the parameters go on the URL as a query
		// string with a null body, and shareType reaches ShareVerifyCallback.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		}else{
			net.afinal.f.b_2 params = new net.afinal.f.b_2();
			params.a("user_id", AppPrefs.getUserId());
			params.a("goods_id", product.getGoods_id()+"");
			AppUtils.logMessage(">>>"+params.d());
			d_2 fh = new d_2();
			fh.c("https://api.shop.example/api/Subscribe/VerifyShare"+"?"+params.toString(), AppPrefs.getAccessToken(), null, new ShareVerifyCallback(this,shareType));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {//友盟授权回调
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on to the share SDK so that its platform authorization flows can
		// finish.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	
	/**
	 * 分享产品信息
	 */
	final void shareGoods(){
		// A loading dialog tied to this activity is set into the share library's global Config
		// before the board opens.
		Config.dialog = LoadingDialog.create(this);
		c platforms[] = new c[]{
	            c.WEIXIN,
	            c.WEIXIN_CIRCLE,
	            c.SINA,
	            c.QQ,
	            c.QZONE
	    };
		// Board clicks go to shareBoardListener. The outcome of a share is reported through
		// shareListener.
		new ShareAction(this).setDisplayList(platforms).setShareboardclickCallback(shareBoardListener).open();
	}
	
	@SuppressLint("NewApi")
	void copyToClipboard(String content) {
		// Level 11 itself takes the legacy branch. Only levels 12 and up use ClipData.
		if (Build.VERSION.SDK_INT > 11) {
			// 获取剪贴板管理器：
			ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("url", content);
			cm.setPrimaryClip(clip);
		}else{//低版本使用旧的剪贴板管理器
			android.text.ClipboardManager cm = (android.text.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(content);
		}
		AppUtils.showToast("产品信息已复制到剪贴板！");
	}
	
	/**
	 * 进入指定ID的客服聊天界面
	 * @param chatId
	 */
	private void startChat(String chatId) {
		ChatParamsBody chatParamBody = new ChatParamsBody();
		// The chat page title, page URL and goods URLs are all built from the current product, so
		// product must be set.
		chatParamBody.startPageTitle = product.getGoods_name();//标题
		chatParamBody.startPageUrl = "http://www.shop.example/Goods/Item?gid=" + product.getGoods_id();//url
		chatParamBody.erpParam = "";//erp参数
		//点击url以后是否跳转，0是不进行跳转，1是跳转
		chatParamBody.clickurltoshow_type = 1;
		chatParamBody.itemparams.appgoodsinfo_type=1;
		chatParamBody.itemparams.clientgoodsinfo_type=1;
		chatParamBody.itemparams.itemparam = AppPrefs.getUserId();//用户id
		chatParamBody.itemparams.goods_id = "" + product.getGoods_id();//商品编号
		chatParamBody.itemparams.goods_name = product.getGoods_name();//商品名称
		chatParamBody.itemparams.goods_price = "￥"+AppUtils.formatNumber(product.getSaleprice());//商品价格
		chatParamBody.itemparams.goods_image = product.getImg_default();//商品的图片地址
		chatParamBody.itemparams.goods_url = "http://www.shop.example/Goods/Item?gid=" + product.getGoods_id();//商品在访问网页的地址
		chatParamBody.itemparams.goods_showurl = "http://www.shop.example/Goods/Item?gid=" + product.getGoods_id();//商品在咨询页面显示的地址
		
		//打开客服聊天
		int errorCode = Ntalker.getInstance().startChat(getApplicationContext(), chatId, "客服", null, null, chatParamBody);
		// A return code of 0 counts as success. Any other code is only logged, and the user sees
		// nothing.
		if (errorCode == 0 ) {
			AppUtils.logMessage("打开聊窗成功");
		} else {
			AppUtils.logMessage("打开聊窗失败，错误码:"+errorCode);
		}
	}
	
	@Override
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}
	
	/**
	 * Created with the activity. onDestroy sets it to null after unregistering, so a second
	 * destroy skips the unregister.
	 */
	private BroadcastReceiver goodsReceiver = new GoodsInfoReceiver(this);
	/**
     * 注册广播接收者 
     */
    public void registerShareReceiver() {
		// 定义一个IntentFilter来过滤接收广播的Intent
		IntentFilter filter = new IntentFilter();
		// Only broadcasts carrying this action reach GoodsInfoReceiver.
		filter.addAction("czy.ACTION_GOODS_INFO");
		// 注册一个BroadcastReceiver来接收商品详情的广播
		registerReceiver(goodsReceiver, filter);
	}
    
    
    @Override
    public void onDestroy() {
    	// The loader is paused and the timer cancelled before unregistering. Both may be null when
    	// the product had no images or no countdown.
    	if(adController != null) adController.pause();
    	if(reservedTimer != null) reservedTimer.cancel();
		if (goodsReceiver != null) {
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered. That case is caught and logged rather than letting destroy fail.
				unregisterReceiver(goodsReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			goodsReceiver = null;
		}
    	super.onDestroy();
    }
    
    /**
	 * 设置ListView的高度
	 * @param listView
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is inflated through the adapter and measured unconstrained, and the divider
		// height is added once per gap. For example, three rows of 100 px with 2 px dividers give
		// 300 + 2 × 2 = 304.
		for (int i = 0, len = adapter.getCount(); i < len; i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
    
	/**
	 * 菜单
	 */
	private void initMoreMenu() {
		// Built once. A second call does nothing, so listeners and the dismiss handler are
		// attached only one time.
		if (moreMenu == null) {
			View moreMenuView = AppUtils.inflateView(R.layout.pop_more);
			if (moreMenu == null) {
				moreMenu = new PopupWindow(moreMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			moreMenu.setAnimationStyle(R.style.menuAnimBottom);
			
			LinearLayout xiaoxi,home,ts,scj;
			xiaoxi = (LinearLayout) moreMenuView.findViewById(R.id.llXiaoxi);
			home = (LinearLayout) moreMenuView.findViewById(R.id.llHome);
			ts = (LinearLayout) moreMenuView.findViewById(R.id.llTs);
			scj = (LinearLayout) moreMenuView.findViewById(R.id.llScj);
			
			xiaoxi.setOnClickListener(this);
			home.setOnClickListener(this);
			ts.setOnClickListener(this);
			scj.setOnClickListener(this);
			
			moreMenu.setFocusable(true);
			moreMenu.setOutsideTouchable(true);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			moreMenu.setBackgroundDrawable(dw);
			
			// GoodsPopupDismissListener gets this activity, so it can react when the more popup
			// closes.
			moreMenu.setOnDismissListener(new GoodsPopupDismissListener(this));
		}
	}
	
	/****************友盟分享部分**********************************************/
	
	void showShareDialog(int shareType,String msg){
		 LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.subscri_prompt_dialog, null);
		 TextView title = (TextView) layout.findViewById(R.id.tvTitle);
		 TextView content = (TextView) layout.findViewById(R.id.tvContent);
		 // Type 1 shows the server message under a failure title. Every other type shows the fixed
		 // prompt about proxy settings.
		 if(shareType ==1){
			 title.setText("分享失败");
			 content.setText(msg);
		 }else{
			 title.setText("消息提示");
			 content.setText("未代理商品，请在商品代理中进行设置，可分享商品链接；忽略则仅有商品图片及基本信息");
		 }
		 Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
		 dialog.show();
		 
		 Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
		 WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
		 // The dialog is shown first so its window exists, then it is resized to screen width
		 // minus 120 px. A 1080-pixel screen gives a 960-pixel dialog.
		 params.width =  d.getWidth()-120; //宽度为屏幕宽度-120
		 dialog.getWindow().setAttributes(params); //设置生效  
		 dialog.getWindow().setContentView(layout);
		 // OK goes to SubscribeClickListener. Cancel goes to ShareTextClickListener, which also
		 // gets shareType, and both receive the dialog.
		 layout.findViewById(R.id.btnOk).setOnClickListener(new SubscribeClickListener(this,dialog));
		 layout.findViewById(R.id.btnCanl).setOnClickListener(new ShareTextClickListener(this,dialog,shareType));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// Request code 1 matches the storage request from the download button. On a grant, the
		// download flow resumes through the share check with type 2.
		case 1:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				verifyShare(2);
			}else {
				AppUtils.showToast("下载图片失败，请在下次一次操作中允许该权限！");
			}
			break;
		default:
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	
	/**
	 *@description 待定倒计时
	 */
	class ReservedCountdownTimer extends CountDownTimer {
		TextView countdownText;
		public ReservedCountdownTimer(long millisInFuture, long countDownInterval, TextView countdownText) {
			super(millisInFuture, countDownInterval);
			this.countdownText = countdownText;
		}
		
		@Override
		public void onFinish() {
			// When time runs out, the countdown row is hidden rather than showing zero.
			countdownText.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Splits the remaining time with integer division. 7530000 ms gives hour 2, minute
			// 330000 / 60000 = 5 and second 30000 / 1000 = 30, shown as "2:05:30". Leftover
			// milliseconds are dropped.
			long hour = millisUntilFinished / 1000 / 3600;
            long minute = (millisUntilFinished - hour * 1000 * 3600) / 1000 / 60;
            long second = (millisUntilFinished - hour * 1000 * 3600 - minute * 1000 * 60) / 1000;
            String M = String.valueOf(minute), S = String.valueOf(second);
            if(M.length()==1) M = "0" + M;
            if(S.length()==1) S = "0" + S;
            String rdTime = hour + ":" + M + ":" + S;
            countdownText.setText("剩余待定时间："+rdTime);
		}
	}
}
