/*
 * Shows the user's cart as a list with per-row selection, quantity editing, delete and
 * add-to-favorite actions and per-row expiry countdowns, and sends the selected rows on to order
 * submission. The activity, its CartAdapter and each ExpireCountDownTimer share carts,
 * selectedCarts, totalAmount and countDownTimers, so any change to the selection has to keep the
 * total label and the settlement count in step with them. getPageState triggers loadCartList, and
 * the listener and callback classes built here call back into updateCartNumber, deleteCart,
 * addToFavorite and setAllSelected. A broadcast receiver is registered in initContentView and
 * unregistered in onDestroy, which also cancels the timers.
 */
package com.ralmerex.set;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.ralmerex.util.PriceCalculator;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class CartActivity extends BaseActivity implements View.OnClickListener{
	
	private CheckBox checkBox;
	private EditText editText;
	private ImageView imageView;
	TextView totalPriceView,settlementButton;//底部統計的總金額和結算
	CheckBox selectAllBox;//選中全部的checkbox
	CartAdapter adapter;
	List<Cart> carts;
	private ListView listView;
	double totalAmount;//商品總金額
	double subtotal;
	/**
	 * Rows currently checked, holding the same Cart objects as carts; onFinish relies on contains
	 * and remove finding those objects, and settlement reads only this list.
	 */
	List<Cart> selectedCarts = new ArrayList<Cart>();
	/**
	 * Timers are keyed by adapter position, not by cart; every loop that cancels them also clears
	 * the whole map, and getView then rebuilds a timer for each position from the over_time string
	 * left on its cart.
	 */
	Map<Integer, CartAdapter.ExpireCountDownTimer> countDownTimers = new HashMap<Integer, CartAdapter.ExpireCountDownTimer>();

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
		// Registered here so the receiver stays active until onDestroy unregisters it.
		registerCartReceiver();
	}

	@Override
	protected void initTitle() {
		titleView.setText("购物车");
	}

	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_cart);
		// createContentView calls initViews itself.
		initViews(contentView);
		return contentView;
	}

	@Override
	protected void initViews(View contentView) {
		settlementButton = (TextView) contentView.findViewById(R.id.tvSettlement);
		settlementButton.setOnClickListener(this);
		totalPriceView = (TextView) contentView.findViewById(R.id.tvTotalPrice);
		selectAllBox = (CheckBox) contentView.findViewById(R.id.cbAll);
		selectAllBox.setOnCheckedChangeListener(new CartSelectAllListener(this));
		// onClick only handles tvSettlement, so a click on cbAll falls through the switch and does
		// nothing; selection changes go through the change listener.
		selectAllBox.setOnClickListener(this);
		listView  = (ListView) contentView.findViewById(R.id.listView);
		adapter = new CartAdapter(this);
		// carts may still be null at this point; getCount returns 0 for a null list.
		adapter.setItems(carts);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();//更新适配器
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected LoadResult getPageState() {
		LoadResult result;
		// When offline, the page becomes ERROR and no request is made.
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
			result = LoadResult.ERROR;
		}else{
			loadCartList();
			// pageState is read as soon as loadCartList returns: 5 gives SUCCESS, 4 gives EMPTY,
			// and any other value gives ERROR.
			if(pageState == 5){
				result = LoadResult.SUCCESS;
			}else if(pageState == 4){
				result = LoadResult.EMPTY;
			}else {
				result = LoadResult.ERROR;
			}
		}
		return result;
	}

	/**加载购物车列表*/
	private void loadCartList() {
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId() +"");
		d_2 finalHttp = new d_2();
		// The response goes to CartLoadCallback, which is given this activity.
		finalHttp.b("https://api.mall.example/api/Cart/GetList", AppPrefs.getAccessToken(), params, new CartLoadCallback(this));
	}

	/**增加或者减少后更新购物车中的商品数量*/
	void updateCartNumber(final Cart cart, final TextView numberView) {
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
		}else{
			b_2 params =new b_2();
			params.a("user_id", cart.getUser_id() + "");
			params.a("product_id", cart.getProduct_id() + "");
			params.a("nums", cart.getNums()+ "");
			AppUtils.logMessage(">>>" +params.toString());
			d_2 finalHttp = new d_2();
			// Parameters travel in the query string via params.toString(), and null is passed
			// where the parameter object would go.
			finalHttp.c("https://api.mall.example/api/Cart/Edit?" +params.toString(), AppPrefs.getAccessToken(), null, new CartQuantityCallback(this, cart, numberView));
		}
	}

	/**删除购物车中的商品*/
	void deleteCart(Cart cart) {
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
		}else{
			// Computed before the request and handed to CartRemoveCallback, e.g. 3 × 12.5 gives
			// 37.5.
			double itemAmount = cart.getNums() * cart.getCprice();//删除时一个item的金额
			b_2 params = new b_2();
			params.a("user_id", AppPrefs.getUserId() + "");
			// A single id is wrapped in brackets as a one-element list, e.g. product 42 becomes
			// "[42]".
			params.a("ids", "[" + cart.getProduct_id() + "]");
			AppUtils.logMessage(">>>" +cart.getNums() * cart.getCprice());//删除时一个item的金额
			AppUtils.logMessage(">>>" +totalAmount);//删除时的总金额
			d_2 finalHttp = new d_2();
			finalHttp.c("https://api.mall.example/api/Cart/Delete", AppPrefs.getAccessToken(), params, new CartRemoveCallback(this, cart, itemAmount));
		}
	}

	/**加入收藏(购物车)*/
	void addToFavorite(Cart cart) {
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
		}else{
			b_2 params = new b_2();
			params.a("user_id", AppPrefs.getUserId());
			params.a("goods_id", cart.getGoods_id()+"");
			params.a("product_id", cart.getProduct_id() + "");
			params.a("product_sn", cart.getProduct_sn());
			params.a("goods_name", cart.getGoods_name());
			params.a("cprice", cart.getCprice() + "");
			AppUtils.logMessage(">>>" + params.toString());
			d_2 finalHttp = new d_2();
			finalHttp.c("https://api.mall.example/api/Favorite/AddFromJson", AppPrefs.getAccessToken(), params, new CollectGoodsCallback(this));
		}
	}

	private AdapterView.OnItemClickListener itemClickListener  = new CartListItemClickListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSettlement: //结算
			// An empty selection is checked first, so no network check or intent happens without
			// items.
			if(selectedCarts.size() == 0){
				AppUtils.showToast("请先添加商品进行结算");
			}else if(!AppUtils.isNetworkConnected()){
				AppUtils.showToastResId(R.string.not_network);
			}else{
				List<ProductModel> mProducts = new ArrayList<ProductModel>();
				// Each selected cart is copied into a ProductModel; nums becomes store_num and
				// img_default becomes goods_image.
				for (int i = 0; i < selectedCarts.size(); i++) {
					ProductModel productModel =  new ProductModel();
					productModel.setGoods_name(selectedCarts.get(i).getGoods_name());
					productModel.setGoods_id(selectedCarts.get(i).getGoods_id());
					productModel.setProduct_id(selectedCarts.get(i).getProduct_id());
					productModel.setCprice(selectedCarts.get(i).getCprice());
					productModel.setCost_price(selectedCarts.get(i).getCost_price());
					productModel.setStore_num(selectedCarts.get(i).getNums());
					productModel.setGoods_image(selectedCarts.get(i).getImg_default());
					productModel.setSupplier_id(selectedCarts.get(i).getSupplier_id());
					productModel.setProduct_sn(selectedCarts.get(i).getProduct_sn());
					productModel.setCate_id(selectedCarts.get(i).getCate_id());
					mProducts.add(productModel);
				}
				Intent intent = new Intent(this, OrderSubmitActivity.class);
				intent.putExtra("source", 1);//来源，1表示购物车
				// The running totalAmount is passed as-is, not recomputed from mProducts.
				intent.putExtra("amount", totalAmount);//总金额
				// The cast compiles because ArrayList implements Serializable.
				intent.putExtra("products", (Serializable) mProducts);//商品列表
				startActivity(intent);
			}
			break;
		}		
	}

	/**全选或者全不选*/
	public void setAllSelected(boolean isChecked) {
		// Total and selection are reset first, so repeated calls rebuild them instead of adding to
		// them.
		totalAmount = 0;
		selectedCarts.clear();//清空列表
		if(isChecked){
			AppUtils.logMessage(">>>>true");
			for (int i = 0; i < carts.size(); i++) {
				carts.get(i).setIsOk(1);//1 表示选中
				selectedCarts.add(carts.get(i));
				// For example rows priced 10.0 × 2 and 5.5 × 1 give a total of 25.5.
				totalAmount = PriceCalculator.add(totalAmount, carts.get(i).getCprice() * carts.get(i).getNums());
			}
		}else{
			AppUtils.logMessage(">>>>false");
			// Only the flags are reset here; selectedCarts is already empty and the total stays 0.
			for (int i = 0; i < carts.size(); i++) {
				carts.get(i).setIsOk(0);//0表示不选中
			}
		}
		totalPriceView.setText("￥" + AppUtils.formatNumber(totalAmount));
		adapter.notifyDataSetChanged();
		int carNums = 0;
		// Counts units, not rows: the example above gives "结算(3)".
		for (int i = 0; i < selectedCarts.size(); i++) {
			carNums += selectedCarts.get(i).getNums();
		}
		settlementButton.setText("结算(" + carNums +")");
	}

	@Override
	protected View createEmptyView() {
		View emptyContent = AppUtils.inflateView(R.layout.loadpage_empty);
		TextView emptyView = (TextView) emptyContent.findViewById(R.id.tvEmpty);
		emptyView.setText("购物车未添加~");
		emptyView.setOnClickListener(new CartRefreshClickListener(this));
		return emptyContent;
	}

	/**
	 * Binds cart rows; listeners are created once per inflated row view and find the cart
	 * currently shown through view tags that are refreshed on every bind.
	 */
	class CartAdapter extends BaseAdapter{

		Context context;
		final CartActivity cartActivity = CartActivity.this;
		List<Cart> items;
		int count;

		public CartAdapter(Context ctx) {
			context = ctx;
		}

		public void setItems(List<Cart> items) {
			// Keeps the given list itself, so when it is carts, removals made through items also
			// change carts.
			this.items = items;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Cart cart = (Cart) getItem(position);
			ViewHolder holder;
			// 当convertView为空时再incraft新的layout，否则使用旧的布局可以提高性能
			if (convertView == null) {
				holder = new ViewHolder();
				// Holder and listeners are built only for a fresh view; recycled views reuse them.
				convertView = LayoutInflater.from(context).inflate(R.layout.cart_item, null);
				holder.picView = (ImageView)convertView.findViewById(R.id.ivPic);
				holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
				holder.goodsSnView = (TextView) convertView.findViewById(R.id.tvGoodsSn);
				holder.numberView = (TextView) convertView.findViewById(R.id.tvNumber);
				holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
				holder.okCheckBox = (CheckBox) convertView.findViewById(R.id.cbOk);
				holder.expireTimeView = (TextView) convertView.findViewById(R.id.tvTimeValue);
				holder.deleteButton = (Button) convertView.findViewById(R.id.btnDel);
				holder.editButton = (Button) convertView.findViewById(R.id.btnEdit);
				holder.numberView.setOnClickListener(new CartQuantityClickListener(this, holder));
				holder.editButton.setOnClickListener(new AddToFavoriteClickListener(this, holder));
				holder.deleteButton.setOnClickListener(new CartDeleteClickListener(this, holder));
				holder.okCheckBox.setOnCheckedChangeListener(new CartCheckChangeListener(this, position, holder));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Tags are reset on every bind so listeners on a recycled view act on the cart now
			// displayed.
			holder.numberView.setTag(cart);
			holder.okCheckBox.setTag(cart);
			holder.nameView.setText(cart.getGoods_name());
			holder.numberView.setText(""+cart.getNums());
			holder.goodsSnView.setText("编码：" + cart.getProduct_sn());
			holder.priceView.setText("￥" +AppUtils.formatNumber(cart.getCprice()));
			// onTick compares its own position with this tag to detect that the view now shows
			// another row.
			holder.expireTimeView.setTag(position);
			holder.deleteButton.setTag(cart);
			holder.editButton.setTag(cart);

			String[] overTimes = null;
			// over_time is read as hours:minutes:seconds; a value that does not split into exactly
			// three parts skips the countdown and leaves the time text as it was.
			if(!TextUtils.isEmpty(cart.getOver_time())){
				overTimes = cart.getOver_time().split(":");
			}
			if(overTimes != null && overTimes.length == 3){
				long hourTime = Long.valueOf(overTimes[0]) * 1000 * 3600;
				long minTime = Long.valueOf(overTimes[1]) * 1000 * 60;
				long secTime = Long.valueOf(overTimes[2]) * 1000;
				// For example "1:05:30" gives 3600000 + 300000 + 30000 = 3930000 ms.
				long overTime = hourTime + minTime + secTime;
				// A timer already running for this position is kept, so rebinding does not restart
				// it.
				if(!countDownTimers.containsKey(position)){
					AppUtils.logMessage("position>>>" +position);
					ExpireCountDownTimer countDownTimer = new ExpireCountDownTimer(overTime, 1000, (Integer)holder.expireTimeView.getTag(), holder.expireTimeView);
					countDownTimer.start();
					countDownTimers.put(position, countDownTimer);
				}
				String minValue = overTimes[1];
				String secValue = overTimes[2];
				// Minutes and seconds are padded to two digits but hours are not: "1:5:3" shows as
				// "1:05:03".
				if(minValue.length() == 1){
					minValue = "0" + minValue;
				}
				if( secValue.length() == 1){
					secValue = "0" + secValue;
				}
				minValue = overTimes[0] +":" + minValue;
				secValue = minValue + ":" + secValue;
				holder.expireTimeView.setText(secValue);
			}

			// Checkbox state comes from isOk on every bind; setChecked fires
			// CartCheckChangeListener when the state actually changes.
			if( cart.getIsOk() == 0){
				holder.okCheckBox.setChecked(false);//false没选中
			}else{
				holder.okCheckBox.setChecked(true);
			}
			ImageLoader imageLoader = new ImageLoader();
			if(!TextUtils.isEmpty(cart.getImg_default())){
				imageLoader.loadImage(holder.picView, cart.getImg_default());
			}else{
				holder.picView.setImageResource(R.drawable.icon_tpjzsb_s);
			}

			return convertView;
		}

		/**显示数量输入框*/
		final void showNumberDialog(TextView numberView, Cart cart) {
			final LinearLayout offerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.edit_number_dialog , null);//引入输入框的布局
			final EditText inputText = (EditText) offerLayout.findViewById(R.id.etNumber);//布局中的输入框
			inputText.setText(numberView.getText().toString());
			final InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//获取输入法管理类的实例
			inputText.addTextChangedListener(new CartQuantityWatcher(this, inputText, numberView, cart));//输入监听器
			//设置减号监听事件
			offerLayout.findViewById(R.id.btnReduce).setOnClickListener(new CartDecreaseListener(this, inputText));
			//设置加号监听事件
			offerLayout.findViewById(R.id.btnAdd).setOnClickListener(new CartIncreaseListener(this, inputText, cart));
			final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);//创建输入框对话框
			// The dismiss listener is given the input manager and the field.
			dialog.setOnDismissListener(new InputDismissListener(this, inputManager, inputText ));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();//显示dialog

			Display display = ((Activity)context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
			WindowManager.LayoutParams params =dialog.getWindow().getAttributes(); //获取对话框当前的参数值
			// For example a 1080-pixel-wide display gives a 960-pixel dialog.
			params.width = display.getWidth() -120;  //宽度为屏幕宽度减120
			dialog.getWindow().setAttributes(params);   //设置生效

			// The content view is set after show and after the window width is set.
			dialog.getWindow().setContentView(offerLayout);
			offerLayout.findViewById(R.id.btnOk).setOnClickListener(new QuantityConfirmListener(this, inputText, dialog,  cart, numberView));
			offerLayout.findViewById(R.id.btnCanl).setOnClickListener(new DialogDismissListener(this, dialog));
			inputText.requestFocus();
			inputText.setFocusable(true);
		}

		/**
		 * Holds the views found once per inflated row so getView does not search for them on each
		 * bind.
		 */
		class ViewHolder{
			ImageView picView;//图片
			TextView nameView;//商品名
			TextView goodsSnView;//编码
			TextView numberView;//数量
			TextView priceView;
			CheckBox okCheckBox;
			TextView expireTimeView;
			TextView extraView;
			Button deleteButton,editButton;
		}

		/**
		 * Counts down one row's remaining time; position is the adapter position at creation and
		 * timeView is that row's view, which the list may later reuse for another row.
		 */
		class ExpireCountDownTimer extends CountDownTimer{

			int position; 
			TextView timeView;

			public ExpireCountDownTimer(long millisInFuture, long countDownInterval, int position,TextView textView) {
				super(millisInFuture, countDownInterval);
				this.position = position;
				this.timeView = textView;
			}

			@Override
			public void onFinish() {
				/**已经失效*/
				int topListPosition = listView.getFirstVisiblePosition();
				int updateTimePosition = position - topListPosition;//失效项
				if(updateTimePosition >= 0){
					timeView.setText("0");
				}
				/**从列表中移除*/
				if(items.size() > position){
					// An expired selected row is taken out of the total and the selection, and the
					// unit count is recomputed as in setAllSelected.
					if(selectedCarts.contains(items.get(position))){
						totalAmount = PriceCalculator.subtract(totalAmount, items.get(position).getCprice() * items.get(position).getNums());
						totalPriceView.setText("￥" + AppUtils.formatNumber(totalAmount));
						selectedCarts.remove(items.get(position));
						int carNums = 0;
						for (int i = 0; i < selectedCarts.size(); i++) {
							carNums += selectedCarts.get(i).getNums();
						}
						settlementButton.setText("结算(" + carNums +")");
					}
					/**更改倒计时*/
					for (int i = 0; i < items.size(); i++) {
						if(countDownTimers.get(i) != null){
							ExpireCountDownTimer cdt = countDownTimers.get(i);//当前倒计时
							cdt.cancel();//取消
						}
					}
					countDownTimers.clear();
					items.remove(items.get(position));
					adapter.notifyDataSetChanged();
					// Once the last row expires, the page switches to its empty view.
					if(items.size() == 0){
						loadingPage.showEmpty();
					}
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
				int topListPosition = listView.getFirstVisiblePosition();
				int updateTimePosition = position - topListPosition;//更新所到的item的索引
				// For example 3930000 ms gives hour 1, minute (3930000 − 3600000) / 60000 = 5,
				// second 30, shown as "1:05:30".
				long hour =millisUntilFinished / 1000/ 3600;
				long mimute = (millisUntilFinished - hour*1000*3600)/1000/60;
				long second = (millisUntilFinished-hour*1000*3600-mimute*1000*60) /1000 ;
				String minuteStr = String.valueOf(mimute);
				String secondStr = String.valueOf(second);
				if(minuteStr.length() == 1){
					minuteStr = "0" + minuteStr;
				}
				if(secondStr.length() == 1 ){
					secondStr = "0" + secondStr;
				}
				String strTime = hour + ":" + minuteStr + ":" +secondStr;
				int currentTag = (Integer) timeView.getTag();
				// A mismatch means the view has been rebound to another position.
				if(position == currentTag){
					if(items.size() > position){
						// The remaining time is saved on the cart so a timer rebuilt in getView
						// resumes from here and not from the starting value.
						items.get(position).setOver_time(strTime);
					}
					timeView.setText(strTime);
				}else{
					AppUtils.logMessage("strTime>>>" + strTime);
					AppUtils.logMessage(">>>不匹配");
					if(items != null){
						/**更改倒计时*/
						for (int i = 0; i < items.size(); i++) {
							if(countDownTimers.get(i) != null){
								ExpireCountDownTimer cdt = countDownTimers.get(i);
								cdt.cancel();//取消
							}
						}
						countDownTimers.clear();
					}
					// Rebinding runs getView, which creates fresh timers keyed by the current
					// positions.
					adapter.notifyDataSetChanged();
				}
			}
		}

	}

	private BroadcastReceiver cartReceiver = new CartUpdateReceiver(this);
	/**注册购物车刷新广播接收器*/
	public void registerCartReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// Only this action string reaches cartReceiver.
		intentFilter.addAction("czy.ACTION_CART");
		registerReceiver(cartReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		if(cartReceiver != null){
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; nulling the field afterwards makes a second call skip this block.
			try {
				unregisterReceiver(cartReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			cartReceiver = null;
		}
		if(carts != null){
			// Timers are cancelled by index over the cart count before the map and both lists are
			// emptied.
			for (int i = 0; i < carts.size(); i++) {
				if(countDownTimers.get(i) != null){
					CartAdapter.ExpireCountDownTimer cdt = countDownTimers.get(i);
					cdt.cancel();//停止倒计时
				}
			}
			countDownTimers.clear();
			carts.clear();
			selectedCarts.clear();
		}
		super.onDestroy();
	}
}
