/*
 * Shows the cart for the stored user id as a list with per-line countdowns, a select-all box, a
 * running total and a settle button. Lines in carts feed CartAdapter. selectedCarts holds the
 * ticked ones, totalPrice their summed nums × cprice, and expireTimers one countdown per list
 * position. Reply callbacks write these package fields and the state value that getPageState maps
 * to SUCCESS (5), EMPTY (4) or ERROR. A broadcast receiver registered in onActivityCreated
 * triggers reloads, and onDestroy cancels the timers and unregisters it.
 */
package com.ralmerex.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmerex.goods.OrderSubmitActivity;
import com.ralmerex.model.Cart;
import com.ralmerex.model.ProductModel;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.ralmerex.util.PriceCalculator;
import com.example.online.LoadPageFragment;
import com.example.online.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.afinal.d_2;
import net.afinal.f.b_2;

/**
 * 购物车界面
 * 
 */

public class CartFragment extends LoadPageFragment implements View.OnClickListener {

	TextView settleView;
	TextView totalPriceView;
	CheckBox checkAllBox;

	private ListView listView;
	/**
	 * Sum of nums × cprice over the ticked lines; the callbacks adjust it, and selectAll, the
	 * receiver and an expiring timer reset it.
	 */
	double totalPrice;
	CartAdapter adapter;
	List<Cart> carts;
	/**
	 * selectAll adds the very objects held in carts, so contains and remove in the callbacks find
	 * them there.
	 */
	List<Cart> selectedCarts = new ArrayList<Cart>();
	/**
	 * Keyed by adapter position; an existing key tells getView not to start a second timer for
	 * that row.
	 */
	Map<Integer, CartAdapter.ExpireTimer> expireTimers = new HashMap<Integer, CartAdapter.ExpireTimer>();
	private BroadcastReceiver receiver = new CartReceiver(this);
	private AdapterView.OnItemClickListener itemClickListener = new GoodsClickListener(this);
	/**
	 * Read by CartEditCallback as the edited line's previous contribution to totalPrice.
	 */
	double oldSubtotal;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registration happens once the activity exists, because registerReceiver calls
		// getActivity().
		registerReceiver();
	}

	@Override
	protected View createSuccessView() {
		AppUtils.logMessage(">>>>createSuccessView");
		View rootView = AppUtils.inflateView(R.layout.aty_cart);
		initViews(rootView);
		return rootView;
	}

	protected void initViews(View rootView) {
		/** 结算 */
		settleView = (TextView) rootView.findViewById(R.id.tvSettlement);
		settleView.setOnClickListener(this);
		/** 总价格 */
		totalPriceView = (TextView) rootView.findViewById(R.id.tvTotalPrice);
		/** 全选 */
		checkAllBox = (CheckBox) rootView.findViewById(R.id.cbAll);
		checkAllBox.setOnCheckedChangeListener(new CheckAllListener(this));
		checkAllBox.setOnClickListener(this);
		listView = (ListView) rootView.findViewById(R.id.listView);
		adapter = new CartAdapter(getActivity());
		// carts may still be null here; getCount then reports zero rows.
		adapter.setItems(carts);
		listView.setAdapter(adapter);

		if (carts == null || carts.size() == 0) {
			AppUtils.logMessage(">>>>购物车为空");
		}
		listView.setOnItemClickListener(itemClickListener);

	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		LoadingStateLayout.LoadResult result = null;
		// When offline, no request is sent and the page shows ERROR.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			result = LoadingStateLayout.LoadResult.ERROR;
		} else {
			requestCartList();
			// state is read right after requestCartList returns: 5 gives SUCCESS, 4 gives EMPTY,
			// anything else, such as the 3 the error handler sets, gives ERROR.
			if (state == 5) {
				result = LoadingStateLayout.LoadResult.SUCCESS;
			} else if (state == 4) {
				result = LoadingStateLayout.LoadResult.EMPTY;
			} else {
				result = LoadingStateLayout.LoadResult.ERROR;
			}
		}
		return result;
	}

	/**
	 * 请求获取购物车列表
	 */
	private void requestCartList() {
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId() + "");
		new d_2().b("https://api.shop.example/api/Cart/GetList",
				AppPrefs.getAccessToken(), params,
				new CartLoadCallback(this));
	}

	/**
	 * 编辑购物车数量
	 * 
	 * @param cart
	 * @param tvNumber
	 */
	final void editQuantity(Cart cart, TextView tvNumber) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		// Unlike deleteCart, this uses the cart's own user_id, and nums comes from cart, so the
		// new count must already be stored in cart.
		params.a("user_id", cart.getUser_id() + "");
		params.a("product_id", cart.getProduct_id() + "");
		params.a("nums", cart.getNums() + "");
		AppUtils.logMessage(">>>" + params.toString());
		// The parameters' string form is appended to the URL after '?', and null is passed where
		// the other requests pass the parameter object.
		new d_2().c("https://api.shop.example/api/Cart/Edit?"
				+ params.toString(), AppPrefs.getAccessToken(), null,
				new CartEditCallback(this, cart, tvNumber));
	}

	/**
	 * 请求删除购物车中的商品
	 */
	final void deleteCart(Cart cart) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			// The subtotal is fixed here so the callback takes off exactly what this line was
			// worth when the request went out.
			double subtotal = cart.getNums() * cart.getCprice();
			b_2 params = new b_2();
			params.a("user_id", AppPrefs.getUserId() + "");
			// ids is a one-element bracketed list, e.g. product id 42 gives "[42]".
			params.a("ids", "[" + cart.getProduct_id() + "]");
			AppUtils.logMessage(">>>" + cart.getNums() * cart.getCprice());
			AppUtils.logMessage(">>>" + totalPrice);
			new d_2().c("https://api.shop.example/api/Cart/Delete",
					AppPrefs.getAccessToken(), params,
					new CartDeleteCallback(this, cart, subtotal));
		}
	}

	/**
	 * 加入收藏夹
	 * 
	 * @param cart
	 *            购物车对象
	 */
	final void addToFavorite(Cart cart) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			b_2 params = new b_2();
			params.a("user_id", AppPrefs.getUserId());
			params.a("goods_id", cart.getGoods_id() + "");
			params.a("product_id", cart.getProduct_id() + "");
			params.a("product_sn", cart.getProduct_sn());
			params.a("goods_name", cart.getGoods_name());
			params.a("cprice", cart.getCprice() + "");
			AppUtils.logMessage(">>>" + params.toString());
			new d_2().c("https://api.shop.example/api/Favorite/AddFromJson",
					AppPrefs.getAccessToken(), params,
					new FavoriteCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSettlement:
			// 点击结算
			if (selectedCarts.size() == 0) {
				// With nothing ticked no order screen opens; only a toast is shown.
				AppUtils.showToast("请先添加商品进行结算");
			} else {
				if (!AppUtils.isNetworkConnected()) {
					AppUtils.showToastResId(R.string.not_network);
				} else {
					List<ProductModel> products = new ArrayList<ProductModel>();
					// Each ticked line becomes a ProductModel, with the cart quantity stored in
					// store_num.
					for (int i = 0; i < selectedCarts.size(); i++) {
						ProductModel model = new ProductModel();
						model.setGoods_name(selectedCarts.get(i).getGoods_name());
						model.setGoods_id(selectedCarts.get(i).getGoods_id());
						model.setProduct_id(selectedCarts.get(i).getProduct_id());
						model.setCprice(selectedCarts.get(i).getCprice());
						model.setStore_num(selectedCarts.get(i).getNums());
						model.setGoods_image(selectedCarts.get(i).getImg_default());
						model.setSupplier_id(selectedCarts.get(i)
								.getSupplier_id());
						model.setProduct_sn(selectedCarts.get(i).getProduct_sn());
						model.setCate_id(selectedCarts.get(i).getCate_id());
						products.add(model);
					}
					Intent intent = new Intent(getActivity(),
							OrderSubmitActivity.class);
					intent.putExtra("source", 1);
					// amount is the current totalPrice as kept by the callbacks, not recomputed
					// from products.
					intent.putExtra("amount", totalPrice);
					intent.putExtra("products", (Serializable) products);
					startActivity(intent);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Binds the cart list to rows, keeps a countdown per row in the fragment's expireTimers, and
	 * opens the quantity dialog; setItems shares the caller's list rather than copying it.
	 */
	class CartAdapter extends BaseAdapter {
		final CartFragment fragment = CartFragment.this;
		Context context;
		List<Cart> items;
		int selectedIndex;
		InputMethodManager inputMethodManager;

		public CartAdapter(Context ctx) {
			this.context = ctx;
		}

		public void setItems(List<Cart> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list shows as zero rows.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Cart item = (Cart) this.getItem(position);
			ViewHolder holder = null;
			// Listeners are attached only when a row is inflated; recycled rows get the current
			// Cart through the view tags set below.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.cart_item,
						null);
				// 图片
				holder.picView = (ImageView) view.findViewById(R.id.ivPic);
				// 名称
				holder.nameView = (TextView) view.findViewById(R.id.tvName);
				// 编码
				holder.goodsSnView = (TextView) view.findViewById(R.id.tvGoodsSn);
				// 数量
				holder.numberView = (TextView) view.findViewById(R.id.tvNumber);
				// 价格
				holder.priceView = (TextView) view.findViewById(R.id.tvPrice);
				// 选择框
				holder.checkBox = (CheckBox) view.findViewById(R.id.cbOk);
				// 过期时间
				holder.expireView = (TextView) view.findViewById(R.id.tvTimeValue);
				// 删除
				holder.deleteButton = (Button) view.findViewById(R.id.btnDel);
				// 修改
				holder.editButton = (Button) view.findViewById(R.id.btnEdit);
				holder.numberView.setOnClickListener(new CartQuantityClickListener(this,holder));
				holder.editButton.setOnClickListener(new AddToFavoriteClickListener(this,holder));
				holder.deleteButton.setOnClickListener(new ConfirmDeleteDialogListener(this,holder));
				holder.checkBox
						.setOnCheckedChangeListener(new CartItemCheckListener(this,position, holder));
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Tags are refreshed on every bind so click and check listeners read the Cart now
			// shown in the row.
			holder.numberView.setTag(item);
			holder.checkBox.setTag(item);
			holder.nameView.setText(item.getGoods_name());
			holder.numberView.setText(item.getNums() + "");
			holder.goodsSnView.setText("编码：" + item.getProduct_sn());
			holder.priceView.setText("￥"
					+ AppUtils.formatNumber(item.getCprice()));
			// The position tag lets ExpireTimer.onTick tell whether this view has been reused for
			// another row.
			holder.expireView.setTag(position);
			holder.deleteButton.setTag(item);
			holder.editButton.setTag(item);

			/** 剩余时间 */
			String[] strTime = null;
			// over_time must look like "H:M:S"; any other shape shows no countdown, and a
			// non-numeric part makes Long.valueOf throw NumberFormatException.
			if (!TextUtils.isEmpty(item.getOver_time())) {
				strTime = item.getOver_time().split(":");
			}
			if (strTime != null && strTime.length == 3) {
				// 定位到分钟，秒
				long hour = Long.valueOf(strTime[0]) * 1000 * 3600;
				long minute = Long.valueOf(strTime[1]) * 1000 * 60;
				long second = Long.valueOf(strTime[2]) * 1000;
				// The first bind for a position starts a timer ticking every 1000 ms; later binds
				// only show the saved time, padded so "1:5:30" reads "1:05:30".
				if (!expireTimers.containsKey(position)) {
					ExpireTimer timer = new ExpireTimer(hour + minute + second,
							1000, Integer.parseInt(holder.expireView.getTag()
									.toString()), holder.expireView);
					timer.start();
					expireTimers.put(position, timer);
				} else {
					if (strTime[1].length() == 1) {
						strTime[1] = "0" + strTime[1];
					}
					if (strTime[2].length() == 1) {
						strTime[2] = "0" + strTime[2];
					}
					String strTime2 = strTime[0] + ":" + strTime[1] + ":"
							+ strTime[2];
					holder.expireView.setText(strTime2);
				}
			}
			// 判断是否已选中
			if (item.getIsOk() == 0) {
				// isOk 0 leaves the box unticked; any other value ticks it.
				holder.checkBox.setChecked(false);
			} else {
				holder.checkBox.setChecked(true);
			}

			ImageLoader imageLoader = new ImageLoader();
			if (!TextUtils.isEmpty(item.getImg_default())) {
				imageLoader.loadImage(holder.picView, item.getImg_default());
			} else {
				// Rows without a default image show a fixed placeholder drawable.
				holder.picView.setImageResource(R.drawable.icon_tpjzsb_s);
			}
			return view;
		}

		class ViewHolder {
			ImageView picView;
			TextView nameView;
			TextView goodsSnView;
			TextView extraView;
			TextView priceView;
			TextView numberView;
			TextView expireView;// 过期时间
			CheckBox checkBox;
			Button deleteButton;
			Button editButton;
		}

		/**
		 * 点击数量后显示的编辑对话框
		 * 
		 * @param txtValue
		 * @param cart
		 */
		final void showEditDialog(final TextView txtValue, final Cart cart) {
			// Builds a quantity dialog seeded with the row's current text. Listeners handle minus,
			// plus, typing, OK and cancel, and the window is sized to the screen width minus 120
			// px. context must be an Activity, because of the cast used to read the display.
			LayoutInflater inflater = LayoutInflater.from(context);
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.edit_number_dialog, null);
			final EditText etNumber = (EditText) layout
					.findViewById(R.id.etNumber);
			Button btnReduce = (Button) layout.findViewById(R.id.btnReduce);
			Button btnAdd = (Button) layout.findViewById(R.id.btnAdd);
			etNumber.setText(txtValue.getText().toString());
			etNumber.setText(txtValue.getText().toString());
			inputMethodManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			etNumber.addTextChangedListener(new QuantityTextWatcher(this,etNumber,
					txtValue, cart));
			btnReduce.setOnClickListener(new QuantityMinusListener(this,etNumber));

			btnAdd.setOnClickListener(new CartIncreaseListener(this,etNumber, cart));

			Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
			// Touching outside the dialog does not close it, so it ends only through the OK or
			// cancel buttons.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
			dialogParams.width = display.getWidth() - 120;
			dialog.getWindow().setAttributes(dialogParams);
			dialog.getWindow().setContentView(layout);
			layout.findViewById(R.id.btnOk).setOnClickListener(new CartEditConfirmListener(this,etNumber,dialog, cart,txtValue));

			layout.findViewById(R.id.btnCanl).setOnClickListener(new CartEditCancelListener(this,etNumber,dialog));
			etNumber.requestFocus();
			etNumber.setFocusable(true);
		}

		/**
		 * 过期时间
		 * 
		 */
		class ExpireTimer extends CountDownTimer {
			/**
			 * Counts one line down to zero, writing the remaining time back into the item's
			 * over_time so a rebind resumes from it.
			 */
			int position;
			TextView timeView;

			public ExpireTimer(long millisInFuture, long countDownInterval,
					int position, TextView timeView) {
				super(millisInFuture, countDownInterval);
				this.position = position;
				this.timeView = timeView;
			}

			@Override
			public void onFinish() {
				int pNum = listView.getFirstVisiblePosition();
				int dNum = (position - pNum);

				// Runs only while the position still exists: every item is unticked, all timers
				// are cancelled, the selection and total are reset, and the expired line is
				// removed.
				if (items.size() > position) {
					// 刷新列表
					for (int i = 0; i < items.size(); i++) {
						items.get(i).setIsOk(0);
						if (expireTimers.get(i) != null) {
							expireTimers.get(i).cancel();
						}
					}
					expireTimers.clear();
					selectedCarts.clear();
					totalPrice = 0;
					totalPriceView.setText("￥0.0");
					// remove(Object) drops the first element equal to the item at this position.
					items.remove(items.get(position));
					adapter.notifyDataSetChanged();
					// An emptied list sets state 4 (EMPTY) and redraws the page.
					if (items.size() == 0) {
						state = 4;
						showContent();
					}
				}

			}

			@Override
			public void onTick(long millisUntilFinished) {
				int pNum = listView.getFirstVisiblePosition();
				int dNum = (position - pNum);

				long hour, minute, second;
				// E.g. 3,725,000 ms left gives hour 1, minute 125 / 60 = 2 and second 5, shown as
				// "1:02:05".
				hour = (millisUntilFinished / 1000) / 3600;
				minute = ((millisUntilFinished - hour * 1000 * 3600) / 1000)
						/ 60;
				second = (millisUntilFinished - hour * 1000 * 3600 - minute
						* 1000 * 60) / 1000;
				String strMinute = String.valueOf(minute);
				String strSecond = String.valueOf(second);
				if (strMinute.length() == 1) {
					strMinute = "0" + strMinute;
				}
				if (strSecond.length() == 1) {
					strSecond = "0" + strSecond;
				}
				String strTime = hour + ":" + strMinute + ":" + strSecond;
				// 验证position是否对应上
				int tag = Integer.parseInt(timeView.getTag().toString());
				// A matching tag means the view still shows this timer's row, so the text and the
				// saved over_time are updated.
				if (position == tag) {
					if (items.size() > position) {
						items.get(position).setOver_time(strTime);
					}
					timeView.setText(strTime);
				} else {
					AppUtils.logMessage("strTime>>>" + strTime);
					AppUtils.logMessage(">>>不匹配");
					// A mismatch means the view now shows another row, so every timer is cancelled
					// and the list rebound; getView then starts new timers from the saved
					// over_time values.
					if (items != null) {
						for (int i = 0; i < items.size(); i++) {
							if (expireTimers.get(i) != null) {
								expireTimers.get(i).cancel();
							}
						}
						expireTimers.clear();
					}
					adapter.notifyDataSetChanged();
				}
			}

		}

	}

	/**
	 * 获取商品的总金额
	 * 
	 * @param isOk
	 *            true表示勾选，false表示没有勾选
	 */
	public void selectAll(boolean isOk) {
		int totalNum=0;
		totalPrice = 0;
		selectedCarts.clear();
		if (isOk) {
			AppUtils.logMessage(">>>>true");
			for (int i = 0; i < carts.size(); i++) {
				carts.get(i).setIsOk(1);
				selectedCarts.add(carts.get(i));
				totalPrice = PriceCalculator.add(totalPrice, carts.get(i).getCprice()* carts.get(i).getNums());
			}
		} else {
			AppUtils.logMessage(">>>>false");
			for (int i = 0; i < carts.size(); i++) {
				carts.get(i).setIsOk(0);
			}
		}
		totalPriceView.setText("￥" + AppUtils.formatNumber(totalPrice));
		adapter.notifyDataSetChanged();
		// 计算商品数量
		for (int i = 0; i < selectedCarts.size(); i++) {
			totalNum = totalNum + selectedCarts.get(i).getNums();
		}
		settleView.setText("结算(" + totalNum + ")");
	}

	private boolean receiverRegistered;

	/**
	 * 注册广播，刷新购物车列表
	 */
	public void registerReceiver() {
		// receiverRegistered records success so onDestroy unregisters only a receiver that was
		// registered.
		IntentFilter filter = new IntentFilter();
		filter.addAction("czy.ACTION_CART");

		if (receiver != null) {
			getActivity().registerReceiver(receiver, filter);
			receiverRegistered = true;
		} else {
			AppUtils.logMessage(">>>广播为空");
		}
	}

	/**
	 * 重新加载购物车
	 */
	final void reloadCart() {
		// Same list request as requestCartList, but sent with d_2().a and handled by
		// CartReloadCallback.
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId() + "");

		new d_2().a("https://api.shop.example/api/Cart/GetList",
				AppPrefs.getAccessToken(), params, new CartReloadCallback(this));
	}

	@Override
	protected View createEmptyView() {
		View rootView = AppUtils.inflateView(R.layout.loadpage_empty);
		TextView tvTitle = (TextView) rootView.findViewById(R.id.tvEmpty);
		tvTitle.setText("购物车未添加~");
		// Tapping the empty message hands control to RefreshClickListener.
		tvTitle.setOnClickListener(new RefreshClickListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Timers are cancelled before carts is cleared, because the loop bound is carts.size().
		if (carts != null) {
			for (int i = 0; i < carts.size(); i++) {
				if (expireTimers.get(i) != null) {
					expireTimers.get(i).cancel();
				}
			}
			expireTimers.clear();
			carts.clear();
			selectedCarts.clear();
		}

		totalPrice = 0.0;
		state = 4;
		showContent();
		// Unregistering is skipped if registration never happened.
		if (receiverRegistered) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

}
