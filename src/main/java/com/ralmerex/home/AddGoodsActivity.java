/*
 * Screen for adding a new goods item: choosing a category loads that category's attributes and
 * rebuilds the attribute rows; picked images are shrunk, JPEG-compressed to at most 300 KB, saved
 * to external storage and kept as Base64 in images; saveGoods then checks the inputs and posts one
 * JSON body through a Volley queue. attrs, attrSubmits and the row tags share the same index, and
 * AttrInputWatcher rebuilds the goods name from cateName plus the attribute values. Store fields
 * are shown and sent only when the "allow_park" preference is exactly "True".
 */
package com.ralmerex.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ralmerex.adapter.MenuItemAdapter;
import com.ralmerex.goods.adapter.SelectTypeAdapter;
import com.ralmerex.home.adapter.ImageGridAdapter;
import com.ralmerex.model.Attr;
import com.ralmerex.model.AttrSumbit;
import com.ralmerex.model.Image;
import com.ralmerex.model.PricePackages;
import com.ralmerex.model.Store;
import com.ralmerex.myview.ActionSheet;
import com.ralmerex.myview.DragGridView;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.myview.NoScrollListView;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGoodsActivity extends BaseActivity implements View.OnClickListener,ImageGridAdapter.ImageSelectListener{
	/**
	 * Request code for the category picker; onActivityResult reads cate_id, parentcateid and
	 * cate_name under it.
	 */
	public static final int REQUEST_CATEGORY = 3;
	/**
	 * Request code for the image picker, whose "all_path" string array is compressed into images.
	 */
	public static final int REQUEST_IMAGES = 5; 
	/**图片网格*/
	private DragGridView galleryGrid;
	
	/**
	 * Parent of the attribute rows that buildAttrViews adds and removes.
	 */
	private LinearLayout categoryContainer;
	
	/**图片显示器*/
	private ImageLoader activityPauser;
	/**图片网格适配器*/
	private ImageGridAdapter galleryAdapter;
	
	private String[] selectedPaths;

	/**分类id*/
	private int cateId,parentCateId;
	/**
	 * Category name from the picker; it is the prefix of every goods name that AttrInputWatcher
	 * generates.
	 */
	String cateName;

	private TextView categoryText;
	TextView pricePackagesText,unitText,warehouseText;
	
	private RelativeLayout pricePackagesLayout,categoryRow,storeLayout,unitLayout;
	RelativeLayout warehouseLayout;
	LinearLayout storePlaceLayout;
	private EditText codeInput,priceInput;
	EditText goodsNameInput;
	private EditText storePlaceInput,storeNumInput,weightInput;
	
	private Button addButton,editButton;

	/**
	 * Read only by showPricePackageDialog; the price package row opens nothing while this is null
	 * or empty.
	 */
	List<PricePackages> pricePackages;
	
	private RadioGroup modeGroup;
	RadioButton wwRadio;
	private RadioButton yqRadio;
	
	MenuItemAdapter pricePackageAdapter;
	
	List<Attr> attrs;
	/**
	 * One entry per attribute, at the same index as attrs and as the tags on its row view;
	 * saveGoods refuses to save while this is empty or any input value is empty.
	 */
	List<AttrSumbit> attrSubmits = new ArrayList<AttrSumbit>();
	
	/**
	 * Rows currently placed in categoryContainer, kept so that choosing another category can
	 * remove them.
	 */
	private List<View> attrViews = new ArrayList<View>();
	
	/**
	 * Compressed images in pick order; saveGoods requires at least one, and onImageSelected
	 * removes entries.
	 */
	List<Image> images = new ArrayList<Image>();
	
	/**
	 * Starts as the category name, and buildAttrViews appends the default value of each selection
	 * attribute before writing it into the name field.
	 */
	private String goodsTitle;
	
	boolean autoFill = true;
	LinearLayout bottomLayout;
	LinearLayout mLayoutView;
	
	@SuppressWarnings("deprecation")
	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
		// initViews attaches a layout listener to mLayoutView, so it must already be set when
		// initViews runs.
		mLayoutView = (LinearLayout)findViewById(R.id.layout_view);
	}

	@Override
	protected void initViews(View layout) {
		bottomLayout = (LinearLayout)layout.findViewById(R.id.llBottom);
		// The listener is called on every global layout pass of the root layout.
		mLayoutView.getViewTreeObserver().addOnGlobalLayoutListener(new AddGoodsKeyboardVisibilityListener(this));
		
		categoryContainer = (LinearLayout)layout.findViewById(R.id.llCategory);
		
		galleryGrid = (DragGridView)layout.findViewById(R.id.gridGallery);
		galleryGrid.setImageSelectListener(this);
		galleryGrid.setFastScrollEnabled(true);
		
		activityPauser = new ImageLoader();
		galleryAdapter = new ImageGridAdapter(getApplicationContext(), activityPauser);
		galleryGrid.setAdapter(galleryAdapter);
		
		pricePackagesLayout = (RelativeLayout)layout.findViewById(R.id.rlPricePackages);
		pricePackagesText = (TextView)layout.findViewById(R.id.tvPricePackages);
		pricePackagesLayout = (RelativeLayout)layout.findViewById(R.id.rlPricePackages);
		
		
		categoryText = (TextView)layout.findViewById(R.id.tvCategory);
		categoryRow = (RelativeLayout)layout.findViewById(R.id.rlCategory);
		codeInput = (EditText)layout.findViewById(R.id.etCode);
		// Raw input type changes only the keyboard that is shown; it does not filter what can be
		// entered.
		codeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		priceInput = (EditText)layout.findViewById(R.id.etPrice);
		goodsNameInput = (EditText)layout.findViewById(R.id.etGoodsName);
		storeNumInput = (EditText)layout.findViewById(R.id.etStore);
		// A default stock of 1 lets the Add button (state 2, which needs stock above 0) pass
		// without an edit.
		storeNumInput.setText("1");
		unitText = (TextView)layout.findViewById(R.id.tvUnit);
		unitLayout = (RelativeLayout)layout.findViewById(R.id.rlUnit);
		weightInput = (EditText)layout.findViewById(R.id.etWeight);
		galleryGrid.setOnItemClickListener(gridItemClickListener);
		String depotBarCode = getIntent().getStringExtra("barcode");
		// A non-empty barcode extra from the caller pre-fills the code field.
		if(!TextUtils.isEmpty(depotBarCode)){ codeInput.setText(depotBarCode); }
		editButton = (Button)layout.findViewById(R.id.btnEdit);
		addButton = (Button)layout.findViewById(R.id.btnAdd);
		addButton.setVisibility(View.VISIBLE);
		editButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		pricePackagesLayout.setOnClickListener(this);
		categoryRow.setOnClickListener(this);
		unitLayout.setOnClickListener(this);
		
		
		storeLayout = (RelativeLayout)layout.findViewById(R.id.rlStore);
		warehouseLayout = (RelativeLayout)layout.findViewById(R.id.rlWarehouse);
		warehouseLayout.setOnClickListener(this);
		
		warehouseText = (TextView)layout.findViewById(R.id.tvWarehouse);
		storePlaceLayout = (LinearLayout)layout.findViewById(R.id.llStoreWz);
		storePlaceInput = (EditText)layout.findViewById(R.id.etStorePlace);
		
		modeGroup = (RadioGroup)layout.findViewById(R.id.rg_main);
		wwRadio = (RadioButton)layout.findViewById(R.id.rbWw);
		yqRadio = (RadioButton)layout.findViewById(R.id.rbYq);
		modeGroup.setOnCheckedChangeListener(new AddGoodsPrepayCheckedListener(this));
		String place = AppPrefs.getString("allow_park");
		// The comparison is case-sensitive, so any other value hides the store row and saveGoods
		// omits all store fields.
		if("True".equals(place)) {
			loadStores();
		} else {
			storeLayout.setVisibility(View.GONE);
		}

	}

	List<Store> stores;
	
	/**
	 * Does nothing except show a toast when offline; StoreListCallback receives this activity to
	 * handle the response.
	 */
	private void loadStores() {
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
		} else {
			net.afinal.d_2 http = new net.afinal.d_2();
			http.a("https://api.shop.example/api/Store/GetList", AppPrefs.getAccessToken(), (net.afinal.f.b_2) null,
					(net.afinal.f.a_2) new StoreListCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode2, int resultCode, Intent data) {
		switch (requestCode2) {
		case REQUEST_CATEGORY:
			if(resultCode == RESULT_OK){
				// Missing extras default to 0, which is sent as cate_id if the user saves without
				// picking again.
				cateId = data.getIntExtra("cate_id", 0);
				parentCateId = data.getIntExtra("parentcateid", 0);
				cateName = data.getStringExtra("cate_name");
				// Resetting the title here keeps values appended by the previous category's
				// buildAttrViews out of the new name.
				goodsTitle = cateName;
				if(!TextUtils.isEmpty(cateName)) {
					categoryText.setText(cateName);
				}
				loadAttrs(cateId);
			}
			break;
		case REQUEST_IMAGES:
			if(resultCode == RESULT_OK){
				selectedPaths = data.getStringArrayExtra("all_path");
				// New images are appended to the existing list, so repeated picks accumulate, and
				// the adapter is given the whole list afterward.
				for(int i=0;i<selectedPaths.length;i++) {
					AppUtils.logMessage(">>>" + selectedPaths[i]);
					addImage(selectedPaths[i],i);
				}
				galleryAdapter.setImages(images);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode2, resultCode, data);
	}

	/**
	 * The folder is created first because compressAndSaveImage writes its output files there; when
	 * storage is not mounted, only a toast is shown and nothing is added.
	 */
	public void addImage(String path, int index) {
		File file;
		// 验证sd卡状态
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "抱歉，內存卡不能用！", Toast.LENGTH_LONG).show();
		} else {
			// 创建保存的文件夹
			file = new File(Environment.getExternalStorageDirectory()
					+ "/czy/myimg/");
			if (!file.exists()) {
				file.mkdirs();
			}
			try {
				// Any exception is only printed, so a failing path just adds no image.
				compressAndSaveImage(path, index);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sizes the buffer with available() and does one read; NO_WRAP makes the Base64 a single line
	 * with no line breaks.
	 */
	public static String encodeFileToBase64(String path) {
		byte[] data = null;
		try {
			InputStream in = new FileInputStream(path);
			data = new byte[in.available()];
			in.read(data);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * Uses one factor for both axes to keep the aspect ratio: origin 2160×1440 with newWidth 1080
	 * gives factor 0.5 and 1080×720. The origin is recycled when a new bitmap is returned, so
	 * callers must use only the return value.
	 */
	public Bitmap scaleBitmap(Bitmap origin, int newWidth) {
		if (origin == null) {
			return null;
		}
		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidth = ((float) newWidth) / width;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);// 产生缩放后的Bitmap对象
		Bitmap newBitmap = Bitmap
				.createBitmap(origin, 0, 0, width, height, matrix, true);
		if (newBitmap != origin) {
			origin.recycle();// 释放Bitmap
		}
		return newBitmap;
	}

	/**
	 * 将图片缩放到最宽1080并压缩到300kb以内后保存，再加入图片列表
	 */
	public void compressAndSaveImage(String path, int index) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth without allocating pixels, so the sample size can be
		// chosen before the real decode.
		option.inJustDecodeBounds = true; // 只是获取了图片的大小
		Bitmap bitmap = null;
		BitmapFactory.decodeFile(path, option);
		option.inJustDecodeBounds = false;
		int w = option.outWidth;
		AppUtils.logMessage("w>>>>"+w);
		// Widths of 1080 or less start at sample size 2. Wider images use the smallest power of
		// two at or above w/1080: w=3000 gives 2.78, log2 1.47, ceil 2, size 4, decoded width 750;
		// w=2000 gives 1.85, size 2, width 1000.
		int size = 2;
		if(w <= 1080) {
			size = 2;
		} else {
			size = (int) Math.pow(2, Math.ceil(Math.log(w / 1080.0F)
					/ Math.log(2)));
			AppUtils.logMessage("size>>>>"+size);
		}
		option.inSampleSize = size;
		bitmap = BitmapFactory.decodeFile(path, option);
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		} else {
			// For narrow images, the half-size decode is test-encoded at quality 100; if that is
			// under 300 KB, the image is decoded again at full resolution.
			if(w <= 1080) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] bytes = baos.toByteArray();
				if(bytes.length < 1024*300) {
					option.inSampleSize = 1;
					bitmap = BitmapFactory.decodeFile(path, option);
				}
			}
			if(w > 1080) {
				// Wide images are brought to exactly 1080 wide, so the 750-wide decode of a
				// 3000-wide image is enlarged here.
				bitmap = scaleBitmap(bitmap, 1080);
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if (bitmap == null || bitmap.isRecycled()) {
				return;
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				// The first pass of the loop re-encodes at quality 100 and the decrement comes
				// after each encode, so the passes use 100, 95, 90 and so on until the output is
				// at most 300 KB.
				int quality = 100;
				// 循环判断如果压缩后图片是否大于300kb,大于继续压缩
				while (baos.toByteArray().length > 1024 * 300) {
					// 重置baos即清空baos
					baos.reset();
					// 这里压缩quality%，把压缩后的数据存放到baos中
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
					quality -= 5;
				}

				try {
					// 对压缩后的图片进行保存
					Long time = new Date().getTime();
					String str = Environment.getExternalStorageDirectory()
							+ "/czy/myimg/" + time + ".jpg";
					FileOutputStream fos = new FileOutputStream(str);
					try {
						baos.writeTo(fos);
					} finally {
						fos.close();
					}
					// The Image keeps both the Base64 of the saved file, which saveGoods uploads,
					// and its local path for display.
					Image pic = new Image();
					pic.setBase64Str(encodeFileToBase64(str));
					pic.setSmall_pic(str);
					images.add(pic);
					AppUtils.logMessage("fileName>>>>"+encodeFileToBase64(str));
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The bitmap is recycled and the stream closed whether saving succeeded or
					// failed.
					try {
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
						baos.flush();
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * 网格点击监听
	 */
	private AdapterView.OnItemClickListener gridItemClickListener = new AddGoodsPickListener(this);
	
	/**
	 * Passes the access token with no request parameters; PricePackageListCallback receives this
	 * activity to handle the list.
	 */
	private void loadPricePackages() {

		net.afinal.f.b_2 params = new net.afinal.f.b_2();
		AppUtils.logMessage(">>>"+params.toString());
		net.afinal.d_2 http = new net.afinal.d_2();
		http.a("https://api.shop.example/api/Goods/GetPricePackagesList", AppPrefs.getAccessToken(), (net.afinal.f.b_2) null,
				(net.afinal.f.a_2) new PricePackageListCallback(this));
		
	}
	
	/**
	 * 加载分类属性
	 * @param cateId
	 */
	private void loadAttrs(int cateId) {
		// Shows a toast and skips the request when offline; otherwise it sends the category id as
		// a string plus ctype "0", and GoodsAttributeListCallback receives this activity.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			net.afinal.f.b_2 params = new net.afinal.f.b_2();
			params.a("cate_id", cateId +"");
			params.a("ctype", "0");
			net.afinal.d_2 http = new net.afinal.d_2();
			http.a("https://api.shop.example/api/Goods/GetAttr", AppPrefs.getAccessToken(), params, new GoodsAttributeListCallback(this));
		}
	}

	
	/**
	 * Created on the first save that passes every check, and stopped in onDestroy.
	 */
	private RequestQueue mRequestQueue;

	/**
	 * state is 2 from the Add button and 1 from the Edit button and is sent as cstate. The checks
	 * run in order, and the first one that fails shows a toast and returns before any request is
	 * made; only state 2 requires stock above 0.
	 */
	private void saveGoods(final int state) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			if(images == null || images.size() == 0) {
				AppUtils.showToast("请添加至少一张图片");
			} else {
				if(attrSubmits.size() == 0) {
					AppUtils.showToast("请先选择类别");
				} else if(TextUtils.isEmpty(codeInput.getText().toString())) {
					AppUtils.showToast("商品条形码不能为空");
				} else if(TextUtils.isEmpty(goodsNameInput.getText().toString())) {
					AppUtils.showToast("请输入商品名称");
				} else if(TextUtils.isEmpty(priceInput.getText().toString())) {
					AppUtils.showToast("请输入商品价格");
				} else if(!EditGoodsActivity.isPriceInRange(priceInput.getText().toString())) {
					AppUtils.showToast("请输入有效的商品价格");
				} else if(TextUtils.isEmpty(storeNumInput.getText().toString())) {
					AppUtils.showToast("请输入商品库存");
				} else if(state == 2 && Integer.parseInt(storeNumInput.getText().toString())<=0) {
					AppUtils.showToast("上架商品的库存量必须大于0");
				} else if(TextUtils.isEmpty(weightInput.getText().toString())) {
					AppUtils.showToast("请输入商品重量");
				} else {
					int j;
					JSONArray attrs = new JSONArray();
					try {
						for(j=0;j<attrSubmits.size();j++) {
							JSONObject json = new JSONObject();
							json.put("attr_id", attrSubmits.get(j).getAttr_id());
							json.put("attr_name", attrSubmits.get(j).getAttr_name());
							json.put("attrval_id", attrSubmits.get(j).getAttrval_id());
							// One empty attribute value stops the whole save. Selection rows start
							// with their first value, so in practice only empty text rows trigger
							// this.
							if(TextUtils.isEmpty(attrSubmits.get(j).getInput_value())) {
								AppUtils.showToast(attrSubmits.get(j).getAttr_name() + "不允许为空");
								return;
							}
							json.put("input_value", attrSubmits.get(j).getInput_value());
							attrs.put(json);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					JSONArray sumImages = new JSONArray();
					try {
						for(j=0;j<images.size();j++) {
							JSONObject json = new JSONObject();
							// The first five images get ctype 0 and the rest 1; for seven images,
							// ctype is 0,0,0,0,0,1,1.
							if(j < 5) {
								json.put("ctype", 0);
							} else {
								json.put("ctype", 1);
							}
							json.put("picbyte", images.get(j).getBase64Str());
							json.put("file_type", "jpg");
							sumImages.put(json);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					JSONObject submit = new JSONObject();
					try {
						// A bad user id, price, stock or weight throws NumberFormatException here;
						// the catch shows a toast and returns before the loading dialog appears.
						submit.put("user_id", Integer.parseInt(AppPrefs.getUserId()));
						submit.put("goods_name", goodsNameInput.getText().toString() + "");
						submit.put("barcode", codeInput.getText().toString() + "");
						submit.put("cprice", Double.parseDouble(priceInput.getText().toString()));
						submit.put("store_num", Integer.parseInt(storeNumInput.getText().toString()));
						submit.put("unit", unitText.getText().toString() + "");
						submit.put("weight", Double.parseDouble(weightInput.getText().toString()));
						submit.put("cstate", state);
						submit.put("cate_id", cateId);
						submit.put("images", sumImages);
						submit.put("attrs", attrs);
						String place = AppPrefs.getString("allow_park");
						if("True".equals(place)) {
							// store_area is always sent when stores are allowed, but store_id and
							// store_place only when storeArea is 1.
							submit.put("store_area", storeArea);
							if(storeArea == 1) {
								submit.put("store_id", storeId);
								submit.put("store_place", storePlaceInput.getText().toString());
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
						AppUtils.showToast("请输入有效的商品信息");
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
						
					LoadingDialogs.showLoading(this);
					// The request queue is created on the first save and reused after that.
					if (mRequestQueue == null) {
						mRequestQueue = Volley.newRequestQueue(this);
					}
					// Both listeners receive this activity to handle the response after the
					// loading dialog is shown.
					JsonObjectRequest request = new AuthJsonRequest(this,"https://api.shop.example/api/Goods/Save",submit, new AddGoodsSuccessListener(this), new AddGoodsErrorListener(this));
					// A 500000 ms timeout, one retry and a backoff multiplier of 1.0 leave room
					// for large Base64 image bodies.
					request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
					mRequestQueue.add(request);

				}
			}
		}	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAdd:
			saveGoods(2);
			break;
		case R.id.btnEdit:
			saveGoods(1);
			break;
		case R.id.rlCategory:
			// The current category ids are passed to the picker, and its answer comes back under
			// REQUEST_CATEGORY.
			Intent intent = new Intent(this, CategoryActivity.class);
			intent.putExtra("parentcateid",	parentCateId);
			intent.putExtra("cate_id", cateId);
			startActivityForResult(intent,REQUEST_CATEGORY);
			break;
		case R.id.rlUnit:
			final View unitDialog = AppUtils.inflateView(R.layout.price_packages);
			NoScrollListView unitListView = (NoScrollListView)unitDialog.findViewById(R.id.listView);
			SelectTypeAdapter unitAdapter = new SelectTypeAdapter(this);
			unitListView.setAdapter(unitAdapter);
			// Fixed unit list; the click listener is given the sheet and this array so it can look
			// up the chosen unit by position.
			final String[] units = {"件","个","套","张","条","对","串"};
			unitAdapter.setTypes(units);
			ActionSheet unitAs = new ActionSheet(this).create()
					.setTitle("请选择操作").setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.addView(unitDialog,units.length);
			unitListView.setOnItemClickListener(new AddGoodsCategoryItemClickListener(this,unitAs,units));
			unitAs.showItems();
			break;
		case R.id.rlWarehouse:
			// Nothing opens until stores holds entries; the names array shares its index with
			// stores, so a clicked position maps directly to a Store.
			if(stores != null && stores.size() != 0) {
				final View warehouseDialog = AppUtils.inflateView(R.layout.price_packages);
				NoScrollListView warehouseListView = (NoScrollListView)warehouseDialog.findViewById(R.id.listView);
				SelectTypeAdapter warehouseAdapter = new SelectTypeAdapter(this);
				warehouseListView.setAdapter(warehouseAdapter);
				final String[] wareHouses = new String[stores.size()];
				for(int i=0;i<stores.size();i++) {
					wareHouses[i] = stores.get(i).getStore_name();
				}				
				warehouseAdapter.setTypes(wareHouses);
				ActionSheet warehouseAs = new ActionSheet(this).create()
						.setTitle("请选择操作").setCancelable(true)
						.setCanceledOnTouchOutside(true)
						.addView(warehouseDialog,wareHouses.length);
				warehouseListView.setOnItemClickListener(new AddGoodsStoreClickListener(this,warehouseAs));
				warehouseAs.showItems();
			}
			break;
		case R.id.rlPricePackages:
			if(pricePackages != null && pricePackages.size() != 0) {
				showPricePackageDialog();
			}
			break;
		default:
			break;
		}
	}

	/**点击切换打包方式弹框*/
	ActionSheet pricePackageDialog;
	/**
	 * The sheet is built on the first call and reused afterward, so its entries reflect
	 * pricePackages as it was when it was first opened.
	 */
	private void showPricePackageDialog() {
		if (pricePackageDialog == null) {
			View pricePackageView = AppUtils.inflateView(R.layout.price_packages);
			NoScrollListView packageListView = (NoScrollListView) pricePackageView.findViewById(R.id.listView);
			pricePackageAdapter = new MenuItemAdapter(this);
			packageListView.setAdapter(pricePackageAdapter);
			String[] packages = new String[pricePackages.size()];
			for(int i=0;i<pricePackages.size();i++) {
				packages[i] = pricePackages.get(i).getPack_name();
			}
			pricePackageAdapter.setItems(packages);
			packageListView.setOnItemClickListener(pricePackageClickListener);
			pricePackageDialog = new ActionSheet(this).create().setTitle("请选择操作").setCancelable(true).setCanceledOnTouchOutside(true).addView(pricePackageView, pricePackages.size());
		}
		pricePackageDialog.show();
	}

	private AdapterView.OnItemClickListener pricePackageClickListener = new PricePackageItemClickListener(this);
	
	/**制作商品属性视图*/
	final void buildAttrViews() {
		attrSubmits.clear();
		for(int i=0;i<attrViews.size();i++) {
			categoryContainer.removeView(attrViews.get(i));
		}
		for(int i=0;i<attrs.size();i++) {
			AttrSumbit ats = new AttrSumbit();
			ats.setAttr_id(attrs.get(i).getAttr_id());
			ats.setAttr_name(attrs.get(i).getAttr_name());
			ats.setType(attrs.get(i).getInput_type());
			View attrView;
			if(attrs.get(i).getInput_type() != 0 && attrs.get(i).getAttrValues().size() > 0) {
				ats.setAttrval_id(attrs.get(i).getAttrValues().get(0).getAttrval_id()+"");
				ats.setInput_value(attrs.get(i).getAttrValues().get(0).getAttr_value());
				attrView = AppUtils.inflateView(R.layout.attrs_item_2);
				TextView valueText = (TextView)attrView.findViewById(R.id.tvAttrValues);
				valueText.setText(attrs.get(i).getAttrValues().get(0).getAttr_value());
				// Only default values of selection rows are appended, with no separator, for
				// example "Ring" + "Gold" gives "RingGold".
				goodsTitle += attrs.get(i).getAttrValues().get(0).getAttr_value();
				RelativeLayout layout = (RelativeLayout)attrView.findViewById(R.id.rlAttrs);
				layout.setTag(i);
				layout.setOnClickListener(new PriceOptionClickListener(this,valueText));
			} else {
				ats.setAttrval_id("0");
				ats.setInput_value("");
				attrView = AppUtils.inflateView(R.layout.attrs_item_1);
				EditText nameInput = (EditText)attrView.findViewById(R.id.etValue);
				nameInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
				nameInput.setTag(i);
				nameInput.setOnClickListener(new AddGoodsTagClickListener(this));
				// Each watcher holds its own index, so typing updates only that attribute's entry
				// before the name is regenerated.
				nameInput.addTextChangedListener(new AttrInputWatcher(i));
				nameInput.setHint("请输入"+attrs.get(i).getAttr_name());
				nameInput.setTag(i);
			}
			TextView nameText = (TextView)attrView.findViewById(R.id.tvName);
			nameText.setText(attrs.get(i).getAttr_name());
			attrViews.add(attrView);
			categoryContainer.addView(attrView);
			attrSubmits.add(ats);
		}
		goodsNameInput.setText(goodsTitle);
	}
	
	/**监听属性文本输入*/
	class AttrInputWatcher implements TextWatcher {

		private int position;
		
		public AttrInputWatcher(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onTextChanged(CharSequence input, int arg1, int arg2,int arg3) {
			attrSubmits.get(position).setInput_value(input.toString());
			String tempName = cateName;
			int count = 0;
			
			for(int i=0;i<attrSubmits.size();i++) {
				if(attrSubmits.get(i).getType() == 0 || TextUtils.isEmpty(attrSubmits.get(i).getInput_value())) {
					if(!TextUtils.isEmpty(attrSubmits.get(i).getInput_value())) {	
						if(count == 0) {
							tempName += " " + attrSubmits.get(i).getInput_value();
						} else {
							tempName += "*" + attrSubmits.get(i).getInput_value();
						}
						count ++;
					}
				} else {
					tempName += attrSubmits.get(i).getInput_value();
				}
			}
			goodsNameInput.setText(tempName);
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
		
		@Override
		public void afterTextChanged(Editable arg0) {}
	}

	@Override
	public void onImageSelected(Image image) {
		images.remove(image);
	}

	/**
	 * The pack, store and attribute index fields are written by listener classes that receive this
	 * activity; saveGoods reads only storeId and storeArea.
	 */
	int packId;
	int packPosition;
	String packName;

	int storeId;

	/**
	 * With the default of 0, only store_area is sent, without a store id or place.
	 */
	int storeArea;

	int storePosition;
	int attrIndex;
	@Override
	protected void initTitle() {
		titleView.setText("新增商品");
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected View createContentView() {
		 // initViews runs inside this method, so every view field is set once the content view
		 // exists.
		 View rootView =AppUtils.inflateView(R.layout.add_edit_commodity);
		 initViews(rootView);
		 return rootView;
	}

	@Override
	protected View createEmptyView() {
		return null;
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		// Always reports success, so the page shows its content immediately instead of a loading
		// or empty state.
		return LoadingStateLayout.LoadResult.SUCCESS;
	}
	
	@Override
	public void onPause() {
		if (activityPauser != null) {
			// The image loader is paused while the screen is not in the foreground.
			activityPauser.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mRequestQueue != null) {
			// Stopping the queue halts its dispatchers, so requests still waiting in it are not
			// processed after the screen is gone.
			mRequestQueue.stop();
		}
		super.onDestroy();
	}
	

	
}
