/*
 * Builds the order confirmation screen from the products and amount passed in the intent, then
 * submits the order. initViews fills the product, price and coupon views and starts the coupon
 * request. getPageState reuses a saved address, or starts an address-list request when none is
 * saved. Coupon and address choices come back through onNewIntent, which rewrites finalAmount,
 * payedAmount and selectedAddress, and the ship toggle sets shipFlag. submitOrder sends all of
 * these with a per-product list, and the callbacks and PrepayCheckedListener receive this
 * activity, so its package-private fields are the state they can reach.
 */
package com.ralmerex.goods;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralmerex.goods.adapter.OrderImageAdapter;
import com.ralmerex.model.Address;
import com.ralmerex.model.CategoryTb;
import com.ralmerex.model.Coupon;
import com.ralmerex.model.ProductModel;
import com.ralmerex.myview.HorizontalListView;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.set.AddressEditActivity;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.ralmerex.util.PriceCalculator;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.afinal.c_2;
import net.afinal.d_2;
import net.afinal.f.b_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSubmitActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private RelativeLayout singleProductLayout;
	private RelativeLayout goodsLayout;
	private TextView totalView;
	private TextView goodsNameView;
	private TextView priceView;
	private TextView numberView;
	private TextView productSnView;
	private ImageView picView;
	TextView totalPriceView;
	Button submitButton;
	private LinearLayout dfhLayout;
	private TextView goodsPriceView;
	TextView freightView;
	private EditText introEdit;
	List<Address> addresses;
	/**
	 * Read from the "source" extra, defaulting to 0, and sent unchanged as ordermode.
	 */
	private int orderMode;
	/**
	 * Is 1 while the ship toggle is checked and 0 otherwise. Only at 1 does submitOrder require an
	 * address and add the ship_* fields.
	 */
	private int shipFlag;
	private RelativeLayout couponLayout;
	private TextView couponPriceView;
	private OrderImageAdapter productAdapter;
	TextView unusedCouponView;
	TextView couponSizeView;
	private TextView pmtAmountView;
	private TextView pmtNameView;
	List<Coupon> coupons;
	/**
	 * Total quantity of all products, sent as item_num in both the coupon request and the order.
	 */
	private int itemNum;
	private HorizontalListView goodsListView;
	private ToggleButton shipToggle;
	private RelativeLayout addressLayout;
	private TextView newAddressView;
	private TextView realNameView;
	private TextView mobileView;
	private TextView defaultView;
	private TextView addressView;
	/**
	 * Holds the shipping address, taken from AppPrefs in getPageState or from an address result in
	 * onNewIntent, which also saves it back to AppPrefs.
	 */
	Address selectedAddress;
	/**
	 * Set only by refreshAddressView. When true, tapping the address row opens AddressEditActivity
	 * instead of the picker.
	 */
	private boolean noAddress;

	/**
	 * Passed to both address screens; AddressPickListener maps -5 back to this activity.
	 */
	private final int addressFlag = -5;
	private List<ProductModel> products = new ArrayList<ProductModel>();
	int deliveryType = 0;//提货方式
	/**
	 * Sent as shipping_cost, as deliveryType is sent as is_delivery. Both are package-private, so
	 * classes in this package that receive this activity can reach them.
	 */
	double shippingCost = 0;//运费
	/**
	 * Total discount of the currently selected coupons. It is kept so onNewIntent can add the old
	 * discount back before applying a new one.
	 */
	private double pmtAmount = 0;//优惠金额
	double payedAmount;//支付金额
	double orderAmount;
	private double finalAmount;
	private double itemAmount;
	boolean initialized = true;
	
	@Override
	protected void initTitle() {
		titleView.setText("提交订单");
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_order_submit);
		initViews(view);
		return view;
	}

	@Override
	protected void initViews(View view) {
		dfhLayout = (LinearLayout) view.findViewById(R.id.llDfh);
		shipToggle = (ToggleButton) view.findViewById(R.id.mToggleButton);
		shipToggle.setOnCheckedChangeListener(this);
		newAddressView = (TextView) view.findViewById(R.id.tvNewAdd);
		realNameView = (TextView) view.findViewById(R.id.tvRealName);
		mobileView = (TextView) view.findViewById(R.id.tvMobile);
		defaultView = (TextView) view.findViewById(R.id.tvDefault);
		addressView = (TextView) view.findViewById(R.id.tvAddress);
		addressLayout = (RelativeLayout) view.findViewById(R.id.rlAddress);
		addressLayout.setOnClickListener(this);
		singleProductLayout = (RelativeLayout) view
				.findViewById(R.id.rlSingleProudct);
		picView = (ImageView) view.findViewById(R.id.ivPic);
		goodsNameView = (TextView) view.findViewById(R.id.tvGoodsName);
		priceView = (TextView) view.findViewById(R.id.tvPrice);
		numberView = (TextView) view.findViewById(R.id.tvNumber);
		productSnView = (TextView) view.findViewById(R.id.tvProductSn);
		goodsLayout = (RelativeLayout) view.findViewById(R.id.rlGoods);
		goodsListView = (HorizontalListView) view.findViewById(R.id.lvGoods);
		totalView = (TextView) view.findViewById(R.id.tvTotal);
		// All four amounts read the same extra, so they start equal, and a missing extra gives 0.
		// itemAmount and orderAmount stay at that value, while finalAmount and payedAmount move
		// with the coupon discount.
		orderMode = getIntent().getIntExtra("source", 0);
		itemAmount = getIntent().getDoubleExtra("amount", 0);
		orderAmount = getIntent().getDoubleExtra("amount", 0);
		finalAmount = getIntent().getDoubleExtra("amount", 0);
		payedAmount = getIntent().getDoubleExtra("amount", 0);
		// The products extra must hold at least one product, because the single-product branch
		// reads index 0.
		products = (List<ProductModel>) getIntent().getSerializableExtra(
				"products");
		// Sums the quantities. For example, store_num 2 and 3 give itemNum 5, shown as 共5件 in the
		// multi-product layout.
		for (int i = 0; i < products.size(); i++) {
			itemNum += products.get(i).getStore_num();
		}
		// More than one product shows the thumbnail list and hides the single-product row. Exactly
		// one product shows its name, code, price and quantity instead.
		if (products.size() > 1) {
			singleProductLayout.setVisibility(View.GONE);
			totalView.setText("共" + itemNum + "件");
			productAdapter = new OrderImageAdapter(this);
			productAdapter.setProducts(products);
			goodsListView.setAdapter(productAdapter);
		} else {
			goodsLayout.setVisibility(View.GONE);
			goodsNameView.setText(products.get(0).getGoods_name());
			productSnView.setText("编码：" + products.get(0).getProduct_sn());
			priceView.setText("￥"
					+ AppUtils.formatNumber(products.get(0).getCprice()));
			numberView.setText("X" + products.get(0).getStore_num());
			ImageLoader imageLoader = new ImageLoader();
			// A blank image string shows the bundled placeholder instead of starting a load.
			if (!TextUtils.isEmpty(products.get(0).getGoods_image())) {
				imageLoader.loadImage(picView, products.get(0).getGoods_image());
			} else {
				picView.setImageResource(R.drawable.icon_tpjzsb_s);
			}
		}
		// Queries the cate_id of each product in turn. The first non-empty result keeps the llDfh
		// section visible; if no product matches, the section is hidden.
		c_2 db = c_2.a(AppUtils.getContext(), "czy.db");
		boolean isEnabled = false;
		for (int i = 0; i < products.size(); i++) {
			AppUtils.logMessage(">>>>" + products.get(i).getCate_id());
			List<CategoryTb> cates = db.c(CategoryTb.class,
					"cate_id=" + products.get(i).getCate_id());
			if (cates != null && cates.size() > 0) {
				//本地分类表中存在该商品的分类
				isEnabled = true;
				break;
			}
		}
		if (!isEnabled) {
			dfhLayout.setVisibility(View.GONE);
		}
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_main);
		RadioButton channel_qq = (RadioButton) view.findViewById(R.id.rbDfh);
		// PrepayCheckedListener gets this activity and the rbDfh button and is called when the
		// rg_main selection changes.
		radioGroup.setOnCheckedChangeListener(new PrepayCheckedListener(this, channel_qq));
		goodsPriceView = (TextView) view.findViewById(R.id.tvGoodsPrice);
		goodsPriceView.setText("￥" + AppUtils.formatNumber(orderAmount));
		freightView = (TextView) view.findViewById(R.id.tvFreight);
		// Freight starts at zero and the total at the full amount, and onNewIntent later rewrites
		// the total after coupons are chosen.
		freightView.setText("+￥0.00");
		totalPriceView = (TextView) view.findViewById(R.id.tvTotalPrice);
		totalPriceView.setText("" + AppUtils.formatNumber(payedAmount) + "");
		submitButton = (Button) view.findViewById(R.id.btnSubOrder);
		submitButton.setOnClickListener(this);
		goodsLayout.setOnClickListener(this);
		introEdit = (EditText) view.findViewById(R.id.etIntro);
		couponLayout = (RelativeLayout) view.findViewById(R.id.rlCoupon);
		couponLayout.setOnClickListener(this);
		couponSizeView = (TextView) view.findViewById(R.id.tvCouponSize);
		unusedCouponView = (TextView) view.findViewById(R.id.tvUnCoupon);
		couponPriceView = (TextView) view.findViewById(R.id.tvCouponPrice);
		pmtNameView = (TextView) view.findViewById(R.id.tvPmtName);
		pmtAmountView = (TextView) view.findViewById(R.id.tvPmtAmout);
		// Runs after the itemNum loop so the coupon request carries the real quantity rather than
		// 0. refreshAddressView then shows either the current address or the add-address prompt.
		loadCoupons();
		refreshAddressView();
	}

	/**
	 * Shows either the address details or only the new-address prompt, and records which one in
	 * noAddress for the row's click handler. An address whose real name is empty is treated the
	 * same as no address.
	 */
	private void refreshAddressView() {
		if (selectedAddress == null) {
			newAddressView.setVisibility(View.VISIBLE);
			realNameView.setVisibility(View.GONE);
			mobileView.setVisibility(View.GONE);
			defaultView.setVisibility(View.GONE);
			addressView.setVisibility(View.GONE);
			noAddress = true;
		} else {
			if (!TextUtils.isEmpty(selectedAddress.getRealname())) {
				realNameView.setText(selectedAddress.getRealname());
				mobileView.setText(selectedAddress.getMobile());
				if (selectedAddress.getIs_default() == 1) {
					defaultView.setVisibility(View.VISIBLE);
				} else {
					defaultView.setVisibility(View.GONE);
				}
				// Joins the non-empty parts with no separator. For example, province A, empty
				// city, area C and addr D give ACD.
				String address = "";
				if (!TextUtils.isEmpty(selectedAddress.getProvince())) {
					address = selectedAddress.getProvince();
				}
				if (!TextUtils.isEmpty(selectedAddress.getCity())) {
					address += selectedAddress.getCity();
				}
				if (!TextUtils.isEmpty(selectedAddress.getArea())) {
					address += selectedAddress.getArea();
				}
				if (!TextUtils.isEmpty(selectedAddress.getAddr())) {
					address += selectedAddress.getAddr();
				}
				addressView.setText(address);
				newAddressView.setVisibility(View.GONE);
				realNameView.setVisibility(View.VISIBLE);
				mobileView.setVisibility(View.VISIBLE);
				addressView.setVisibility(View.VISIBLE);
				noAddress = false;
			} else {
				newAddressView.setVisibility(View.VISIBLE);
				realNameView.setVisibility(View.GONE);
				mobileView.setVisibility(View.GONE);
				defaultView.setVisibility(View.GONE);
				addressView.setVisibility(View.GONE);
				noAddress = true;
			}
		}
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		// Reuses the address saved in AppPrefs. Only when none is saved does it request the list,
		// handled by a DefaultAddressCallback that gets this activity. SUCCESS is returned whether
		// or not that request was started.
		selectedAddress = AppPrefs.getAddress();
		if (selectedAddress == null) {
			loadAddressList();
		}
		return LoadingStateLayout.LoadResult.SUCCESS;
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlAddress:
			// With no usable address the user must create one first, otherwise the picker opens.
			// Both screens get flag -5.
			if(noAddress) {
				Intent addIntent = new Intent(this, AddressEditActivity.class);
				addIntent.putExtra("flag", addressFlag);
				startActivity(addIntent);
			} else {
				Intent intent = new Intent(this, AddressSelectActivity.class)
						.putExtra("flag", addressFlag);
				startActivity(intent);
			}
			break;
		case R.id.rlCoupon:
			// The coupon screen opens only when the coupon request produced a non-empty list, so
			// tapping does nothing while coupons is null or empty.
			if (coupons != null && coupons.size() > 0) {
				Intent intent = new Intent(this, CouponSelectActivity.class);
				intent.putExtra("coupons", (Serializable)coupons);
				startActivity(intent);
			}
			break;
		case R.id.btnSubOrder:
			submitOrder();
			break;
		// This row is only visible with several products, and it opens the full product list.
		case R.id.rlGoods:
			Intent goodsIntent = new Intent(this, OrderGoodsActivity.class);
			goodsIntent.putExtra("products", (Serializable)products);
			startActivity(goodsIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取收货地址列表
	 */
	final void loadAddressList() {
		// user_id is sent as text here, unlike the other requests in this class.
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		d_2 fHttp = new d_2();
		fHttp.b("https://api.shop.example/api/UsersAddr/GetList",
				AppPrefs.getAccessToken(),
				params, new DefaultAddressCallback(this));
	}
	
	/**
	 * 获取可用优惠券列表
	 */
	private void loadCoupons() {
		// Without a network a toast appears and no request is made, so coupons stays null and the
		// coupon row ignores taps.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			b_2 params = new b_2();
			params.a("user_id", AppPrefs.getUserId());
			params.a("item_num", "" + itemNum);
			params.a("item_amount", "" + itemAmount);
			// Each product becomes one itemlist entry, in the same layout submitOrder sends.
			// ttlprice is quantity times unit price, e.g. 3 × 12.5 = 37.5.
			JSONArray array = new JSONArray();
			try {
				for (int i = 0; i < products.size(); i++) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("product_sn",
							products.get(i).getProduct_sn());
					jsonObject.put("product_name",
							products.get(i).getGoods_name());
					jsonObject.put("goods_id", products.get(i).getGoods_id());
					jsonObject.put("product_id", products.get(i)
							.getProduct_id());
					if (products.size() == 0) {
						jsonObject.put("supplier_id", AppPrefs.getUserId());
					} else {
						jsonObject.put("supplier_id", products.get(i)
								.getSupplier_id());
					}
					jsonObject.put("cost_price", products.get(i)
							.getCost_price());
					jsonObject.put("cprice", products.get(i).getCprice());
					jsonObject.put("nums", products.get(i).getStore_num());
					jsonObject.put("ttlprice", products.get(i).getStore_num() * products.get(i).getCprice());
					array.put(jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			params.a("itemlist", array.toString());
			AppUtils.logMessage(">>>" + params.d());
			d_2 fHttp = new d_2();
			fHttp.c(
					"https://api.shop.example/api/Orders/AvailableCouponList",
					AppPrefs.getAccessToken(),
					params, new CouponListCallback(this));
		}
	}
	
	/**
	 * 提交订单
	 */
	public void submitOrder() {
		// The button is disabled first so repeated taps cannot send the order twice. It is
		// re-enabled here only on the no-network and missing-address paths.
		submitButton.setEnabled(false);
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			submitButton.setEnabled(true);
		} else {
			b_2 params = new b_2();
			params.a("user_id", AppPrefs.getUserId());
			params.a("ordermode", "" + orderMode);
			params.a("is_prepay", "0");
			params.a("item_num", "" + itemNum);
			params.a("item_amount", "" + itemAmount);
			params.a("order_amount", "" + orderAmount);
			params.a("final_amount", "" + finalAmount);
			params.a("pmt_type", "3");
			// Only coupons marked as selected go into mcpn_code_list. The field is omitted when no
			// coupon list exists, and it is an empty array when the list has no selected coupon.
			if (coupons != null && coupons.size() > 0) {
				JSONArray array = new JSONArray();
				try {
					for(int i = 0; i < coupons.size(); i++) {
						if(coupons.get(i).isSelect()) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("mcpn_code", coupons.get(i).getMcpn_code());
							jsonObject.put("coupon_id", "" + coupons.get(i).getCoupon_id());
							array.put(jsonObject);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				params.a("mcpn_code_list", array.toString());
			}
			// pmt_amount and payed_amount carry the last coupon selection applied in onNewIntent.
			params.a("pmt_amount", "" + pmtAmount);
			params.a("prepay_amount", "0");
			params.a("payed_amount", "" + payedAmount);
			// The note typed in etIntro, sent as entered and possibly empty.
			params.a("intro", "" + introEdit.getText().toString());
			params.a("shipping_cost", "" + shippingCost);
			params.a("is_delivery", "" + deliveryType);
			//是否发货
			if(shipFlag == 1) {
				if(selectedAddress == null) {
					submitButton.setEnabled(true);
					AppUtils.showToast("请先添加收货地址");
					return;
				}
				params.a("ship_name", "" + selectedAddress.getRealname());
				// Objects.toString turns a null province, city or area into an empty string. For
				// example, a null province, city B and area C give BC.
				params.a("ship_area", Objects.toString(selectedAddress.getProvince(), "") + Objects.toString(selectedAddress.getCity(), "") + Objects.toString(selectedAddress.getArea(), ""));
				params.a("ship_addr", "" + selectedAddress.getAddr());
				params.a("ship_zip", "" + selectedAddress.getZip());
				params.a("ship_mobile", "" + selectedAddress.getMobile());
			} 
			// Holds the same per-product entries as loadCoupons. The order amounts are not
			// recomputed from them; they come from the amount fields.
			JSONArray array = new JSONArray();
			try {
				for (int i = 0; i < products.size(); i++) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("product_sn",
							products.get(i).getProduct_sn());
					jsonObject.put("product_name",
							products.get(i).getGoods_name());
					jsonObject.put("goods_id", products.get(i).getGoods_id());
					jsonObject.put("product_id", products.get(i)
							.getProduct_id());
					if (products.size() == 0) {
						jsonObject.put("supplier_id", AppPrefs.getUserId());
					} else {
						jsonObject.put("supplier_id", products.get(i)
								.getSupplier_id());
					}
					jsonObject.put("cost_price", products.get(i)
							.getCost_price());
					jsonObject.put("cprice", products.get(i).getCprice());
					jsonObject.put("nums", products.get(i).getStore_num());
					jsonObject.put("ttlprice", products.get(i).getStore_num()
							* products.get(i).getCprice());
					array.put(jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			params.a("itemlist", array.toString());
			AppUtils.logMessage(">>>" + params.d());
			d_2 fHttp = new d_2();
			// OrderSubmitCallback receives this activity along with the reply.
			fHttp.c("https://api.shop.example/api/Orders/Add",
					AppPrefs.getAccessToken(),
					params, new OrderSubmitCallback(this));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		AppUtils.logMessage(">>>onNewIntent");
		// An intent without the "flag" string is handled as a coupon result. One with it, as
		// AddressPickListener sends, is handled as an address result.
		if (TextUtils.isEmpty(intent.getStringExtra("flag"))) {
			coupons = (List<Coupon>) intent.getSerializableExtra("coupons");
			// Adds the previous discount back before applying the new one, so repeated selections
			// do not stack. With amount 100 and an earlier discount of 10 (finalAmount 90), adding
			// back gives 100. Newly selected coupons worth 5 and 8 then make pmtAmount 13 and
			// finalAmount 87.
			finalAmount = PriceCalculator.add(finalAmount, pmtAmount);
			payedAmount = PriceCalculator.add(payedAmount, pmtAmount);
			pmtAmount = 0.0;
			if(coupons != null) {
				for(int i = 0; i < coupons.size(); i++) {
					if(coupons.get(i).isSelect()) {
						pmtAmount = PriceCalculator.add(pmtAmount, coupons.get(i).getPmt_moeny());
					}
				}
				// A zero total shows the 未使用 label and hides the discount rows, as a null list
				// does below.
				if(pmtAmount > 0) {
					couponPriceView.setText("-￥" + AppUtils.formatNumber(pmtAmount));
					pmtAmountView.setText("-￥" + AppUtils.formatNumber(pmtAmount));
					finalAmount = PriceCalculator.subtract(finalAmount, pmtAmount);
					payedAmount = PriceCalculator.subtract(payedAmount, pmtAmount);
					couponPriceView.setVisibility(View.VISIBLE);
					unusedCouponView.setVisibility(View.GONE);
					pmtNameView.setVisibility(View.VISIBLE);
					pmtAmountView.setVisibility(View.VISIBLE);
				} else {
					couponPriceView.setVisibility(View.GONE);
					unusedCouponView.setText("未使用");
					unusedCouponView.setVisibility(View.VISIBLE);
					pmtNameView.setVisibility(View.GONE);
					pmtAmountView.setVisibility(View.GONE);
				}
			} else {
				couponPriceView.setVisibility(View.GONE);
				unusedCouponView.setText("未使用");
				unusedCouponView.setVisibility(View.VISIBLE);
				pmtNameView.setVisibility(View.GONE);
				pmtAmountView.setVisibility(View.GONE);
			}
			// payedAmount is written to the total on both coupon paths, including the no-discount
			// case.
			totalPriceView.setText("" + AppUtils.formatNumber(payedAmount));
		} else {
			selectedAddress = (Address) intent.getSerializableExtra("address");
			// A missing address leaves the current one and its display unchanged. A present one is
			// saved to AppPrefs, where getPageState reads it.
			if (selectedAddress != null) {
				AppPrefs.saveAddress(selectedAddress);
				refreshAddressView();
			}
		}
		super.onNewIntent(intent);
	}

	@Override
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Hiding the address row does not clear selectedAddress; it is just left out of the order
		// while shipFlag is 0.
		if (isChecked) {
			shipFlag = 1;
			addressLayout.setVisibility(View.VISIBLE);
		} else {
			shipFlag = 0;
			addressLayout.setVisibility(View.GONE);
		}
	}
}
