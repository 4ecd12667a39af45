/*
 * Edits an existing product. initViews fills the form from product, then loadAttrs and loadStores
 * fetch category attributes and warehouses through callback classes. Gallery picks are
 * downsampled, JPEG-compressed to at most 300 KB, written to external storage and kept in images
 * with their Base64 text. buildAttrViews turns attrs into one row per attribute and mirrors each
 * row in attrSubmits, and the row listeners keep that entry current by index. saveGoods checks the
 * fields, builds a JSON body with images and attrs, and posts it on a Volley queue that is created
 * on the first save and stopped in onDestroy.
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
import com.android.volley.toolbox.Volley;
import com.ralmerex.adapter.MenuItemAdapter;
import com.ralmerex.goods.adapter.SelectTypeAdapter;
import com.ralmerex.home.adapter.ImageGridAdapter;
import com.ralmerex.model.Attr;
import com.ralmerex.model.AttrSumbit;
import com.ralmerex.model.Image;
import com.ralmerex.model.PricePackages;
import com.ralmerex.model.Product;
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

import net.afinal.FinalHttp;
import net.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the grid's ImageSelectListener so the gallery can report an image to drop through
 * onImageSelected.
 */
public class EditGoodsActivity extends BaseActivity implements View.OnClickListener, ImageGridAdapter.ImageSelectListener {
	/**
	 * Read by initViews; when it is still null there, the screen closes with a toast.
	 */
	Product product;
	private int goodsId;
	/**
	 * True only while the first attribute rows are built from the product, so buildAttrViews
	 * prefills saved values and keeps existing rows; buildAttrViews sets it back to false at its
	 * end.
	 */
	private boolean fromProduct;
	/**
	 * Set to the chosen category name; when rows are not built from the product, buildAttrViews
	 * appends "*" and the first value of each picker attribute.
	 */
	private String categoryTitle;
	// 所有的组件实列
	LinearLayout layoutView;
	private ImageLoader imageCache;
	private MenuItemAdapter helper;
	private TextView categoryText;
	TextView unitText,warehouseText;
	//存储
	private RelativeLayout storeLayout;
	private RadioGroup radioGroup;
	LinearLayout storePlaceLayout;
	
	private LinearLayout categoryContainer;// 分类属性容器
	private EditText codeEdit,priceEdit,nameEdit,stockEdit,weightEdit,storePlaceEdit;
	private Button editButton,addButton;
	private RelativeLayout categoryRow,unitLayout;
	RelativeLayout warehouseLayout;
	private DragGridView gridGallery;
	LinearLayout bottomLayout;
	private ImageGridAdapter galleryAdapter;

	/**
	 * Holds one entry per attribute row, at the same index as attrViews and the row tags, so
	 * listeners can update by position; sent as "attrs" in saveGoods.
	 */
	List<AttrSumbit> attrSubmits = new ArrayList<>();
	List<Attr> attrs;// 分类属性集合(静态)
	List<Store> stores;
	/**
	 * Rows currently added to categoryContainer, kept so a later category change can remove them.
	 */
	private List<View> attrViews = new ArrayList<>();
	private List<PricePackages> pricePackages;
	// 存放图片，用于提交
	List<Image> images = new ArrayList<>();
	private String cateName;
    private int cateId;
    private int parentCateId;
	/**
	 * Request codes that onActivityResult matches against the category picker and the image
	 * picker.
	 */
	boolean ready = true;
	public static final int CATEGORY_REQUEST = 0x03;
	public static final int IMAGE_REQUEST = 0x05;
	/**图库选择返回的列表*/
	private String[] selectedPaths;
	private int mode;
	private int status;
	private String pendingValue;
	int pendingIndex;
	/**
	 * 0 or 1, taken from the two radio buttons; saveGoods sends store_id and store_place only when
	 * it is 1.
	 */
	int storeArea;
	int storeId;
	RadioButton wwRadio;
	private RadioButton yqRadio;
	/**
	 * Created lazily by saveGoods and stopped and cleared in onDestroy.
	 */
	private RequestQueue mQueue;

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
		layoutView = (LinearLayout) findViewById(R.id.layout_view);
	}
	
	@Override
	protected void initViews(View view) {
		bottomLayout = (LinearLayout) view.findViewById(R.id.llBottom);
		// Uses layoutView, which initContentView assigns, so initContentView must run before
		// initViews.
		layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(EditGoodsActivity.this));
		categoryContainer = (LinearLayout) view.findViewById(R.id.llCategory);
		gridGallery = (DragGridView)view.findViewById(R.id.gridGallery);
		gridGallery.setImageSelectListener(this);
	    gridGallery.setFastScrollEnabled(true);
		imageCache = new ImageLoader();
		galleryAdapter = new ImageGridAdapter(this, imageCache);
		gridGallery.setAdapter(galleryAdapter);
		categoryText = (TextView)view.findViewById(R.id.tvCategory);
		categoryRow = (RelativeLayout)view.findViewById(R.id.rlCategory);
		codeEdit = (EditText)view.findViewById(R.id.etCode);
		codeEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		priceEdit = (EditText)view.findViewById(R.id.etPrice);
		nameEdit = (EditText)view.findViewById(R.id.etGoodsName);
		stockEdit = (EditText)view.findViewById(R.id.etStore);
		unitLayout = (RelativeLayout)view.findViewById(R.id.rlUnit);
		unitLayout.setOnClickListener(this);
		unitText = (TextView)view.findViewById(R.id.tvUnit);
		weightEdit = (EditText)view.findViewById(R.id.etWeight);
		// gridItemListener is a field initializer, so it is already built when this line runs.
		gridGallery.setOnItemClickListener(gridItemListener );
		editButton = (Button)view.findViewById(R.id.btnEdit);
		editButton.setOnClickListener(this);
		addButton = (Button)view.findViewById(R.id.btnAdd);
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(this);
		categoryRow.setOnClickListener(this);
		storeLayout = (RelativeLayout)view.findViewById(R.id.rlStore);
		warehouseLayout = (RelativeLayout)view.findViewById(R.id.rlWarehouse);
		warehouseLayout.setOnClickListener(this);
		warehouseText = (TextView)view.findViewById(R.id.tvWarehouse);
		storePlaceLayout = (LinearLayout)view.findViewById(R.id.llStoreWz);
		storePlaceEdit = (EditText)view.findViewById(R.id.etStorePlace);
		radioGroup = (RadioGroup)view.findViewById(R.id.rg_main);
		wwRadio = (RadioButton)view.findViewById(R.id.rbWw);
		yqRadio = (RadioButton)view.findViewById(R.id.rbYq);
		radioGroup.setOnCheckedChangeListener(new PrepayCheckedListener(this));
		// Everything below depends on product already being set; otherwise the activity finishes.
		if (product != null) {
			AppUtils.logMessage("Store_id>>"+product.getStore_id());
			//显示图片
			if(product.getImages()!=null){
				for(int i=0;i<product.getImages().size();i++){
					AppUtils.logMessage(">>>"+product.getImages().get(i).getSmall_pic());	
				}
				// From here new picks are appended to the product's own image list, so existing
				// and new images are saved together.
				images = product.getImages();
				galleryAdapter.setImages(images);;
			}
			// For reserved products these four fields cannot take focus by touch, so code, price,
			// stock and weight can't be edited.
			if(product.isIs_reserved()){
				codeEdit.setFocusableInTouchMode(false);
				priceEdit.setFocusableInTouchMode(false);
				stockEdit.setFocusableInTouchMode(false);
				weightEdit.setFocusableInTouchMode(false);
			}
			
			nameEdit.setText(""+product.getGoods_name());
			codeEdit.setText(product.getBarcode());
			priceEdit.setText(""+AppUtils.formatNumber(product.getCprice()));
			stockEdit.setText(""+product.getStore_num());
			unitText.setText(""+product.getUnit());
			weightEdit.setText(""+product.getWeight());
			categoryText.setText(""+product.getCate_name());
			cateId = product.getCate_id();
			// Set before loadAttrs so the first attribute build prefills the product's saved
			// values.
			fromProduct = true;
			loadAttrs(cateId);
		    // The storage section appears only when the "allow_park" preference equals "True";
		    // otherwise it is hidden and saveGoods sends no storage fields.
		    if("True".equals(AppPrefs.getString("allow_park"))){
		        //勾选存储位置
				if(product.getStore_area()==0){
					wwRadio.setChecked(true);
					storeArea=0;
				}else{
					yqRadio.setChecked(true);
					storeArea=1;
				}
				loadStores();
		    	// The saved place is shown only for area 1, the area that uses a warehouse and
		    	// place.
		    	if (!TextUtils.isEmpty(product.getStorePlace())&&product.getStore_area()==1) {
		    		storePlaceEdit.setText(product.getStorePlace());
		    	}
		    }else{
		    	storeLayout.setVisibility(View.GONE);
		    }
		} else {
			finish();
			AppUtils.showToast("该商品不存在！");
		}
	}

	private AdapterView.OnItemClickListener gridItemListener = new GoodsImageAddClickListener(this);
	

	/**
	 * Handles results from both pickers started in onClick; each branch runs only on RESULT_OK.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (requestCode == CATEGORY_REQUEST && resultCode == RESULT_OK) {
			// A missing extra gives category 0. The attribute reload clears the old rows once
			// fromProduct has been reset by the first build.
			cateId = data.getIntExtra("cate_id", 0);
			parentCateId = data.getIntExtra("parentcateid", 0);
			cateName = data.getStringExtra("cate_name");
			this.categoryTitle = cateName;
			if (!TextUtils.isEmpty(cateName))
				categoryText.setText(cateName);
			loadAttrs(cateId);
		}
		if (requestCode == IMAGE_REQUEST && resultCode == RESULT_OK) {
			selectedPaths = data.getStringArrayExtra("all_path");
			// Each path is compressed and appended to images, and the adapter is refreshed once
			// after the loop; the index is passed as picid.
			for (int i = 0; i < selectedPaths.length; i++) {
				AppUtils.logMessage(">>>"+selectedPaths[i]);
				addImageFromPath(selectedPaths[i], i);
			}
			galleryAdapter.setImages(images);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void addImageFromPath(String filePath, int picid) { 

		// Needs mounted external storage; otherwise a toast is shown and the image is not added.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "抱歉，內存卡不能用！", Toast.LENGTH_LONG).show();
			return;
		}

		// compressAndSave writes into this directory, so it is created first.
		File path = new File(Environment.getExternalStorageDirectory() + "/czy/myimg/");
		if (!path.exists())
			path.mkdirs();

		// Any failure is only logged, so that image is silently skipped.
		try {

			compressAndSave(filePath, picid);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole file into a buffer sized by available() with one read, then encodes it with
	 * NO_WRAP so the text has no line breaks; an IOException is only logged.
	 */
	public static String encodeFileToBase64(String filePath) {
		String encodedString = null;
		InputStream inputStream = null;
		byte[] bytes = null;
		try {
			inputStream = new FileInputStream(filePath);
			bytes = new byte[inputStream.available()];
			inputStream.read(bytes);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		encodedString = Base64.encodeToString(bytes, Base64.NO_WRAP);
		return encodedString;
	}

	/**
	 * Scales both axes by targetWidth / width to keep the aspect ratio; for example 2000x1500 with
	 * target 1080 gives scale 0.54 and 1080x810. The original is recycled, so callers must use
	 * only the returned bitmap.
	 */
	public Bitmap scaleBitmap(Bitmap origin, int targetWidth) {
		if (origin == null) {
			return null;
		}

		int width = origin.getWidth();
		int height = origin.getHeight();
		float scale = (float) targetWidth / width;

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale); // 长和宽放大缩小的比例

		Bitmap resizeBmp = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

		// createBitmap can return the same instance, for example at scale 1, so recycling is
		// skipped in that case to keep the result alive.
		if (origin != null && !origin.isRecycled() && resizeBmp != origin) {
			origin.recycle();
			origin = null;
		}
		return resizeBmp;
	}

	/**
	 * 保存图片。宽度不超过1080时先按2倍采样，若压缩后小于300KB则改用原尺寸解码；
	 * 超过1080时按2的幂采样后缩放到1080宽。最后从100%质量开始逐次降低，直到不超过300KB。
	 * 
	 * @param filePath
	 *            图片路径
	 * @param picid
	 *            图片序号
	 */
	public void compressAndSave(String filePath, int picid) {
		Bitmap tempBitmap = null;
		// A bounds-only decode reads the width and height without allocating pixels.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opt);

		// 设置为false, 否则每次读出来的都会为空
		opt.inJustDecodeBounds = false;

		int w = opt.outWidth;
		int h = opt.outHeight;

		AppUtils.logMessage("w>>>>"+w);

		// Picks a power-of-two sample size. Width 3000: 3000/1080 ≈ 2.78, log2 ≈ 1.47, ceil gives
		// 2, so size 4 and a 750-wide decode that is later scaled to 1080. Width 2160 gives size
		// 2. Width up to 1080 starts at half size.
		int size;
		if (w <= 1080) {
			size = 2;
		} else {
			size = (int) Math.pow(2, Math.ceil(Math.log(w / 1080f) / Math.log(2)));
			AppUtils.logMessage("size>>>>"+size);
		}
		opt.inSampleSize = size;

		// 先获取采样后的bitmap
		tempBitmap = BitmapFactory.decodeFile(filePath, opt);
		// Stops when the file cannot be decoded; no image is added.
		if (tempBitmap == null || tempBitmap.isRecycled()) {
			return;
		}

		if (w <= 1080) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// 150*1024*2 is 307200 bytes (300 KB). If the half-size JPEG at quality 100 is under
			// that, the file is decoded again at full size.
			if (baos.toByteArray().length < 150 * 1024 * 2) {
				opt.inSampleSize = 1;
				tempBitmap = BitmapFactory.decodeFile(filePath, opt);
			}
		}

		// Images wider than 1080 end up exactly 1080 wide; narrower ones keep their decoded size.
		if (w > 1080) {
			tempBitmap = scaleBitmap(tempBitmap, 1080);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (tempBitmap == null || tempBitmap.isRecycled()) {
			return;
		}
		tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// The first pass re-encodes at 100, then each later pass lowers quality by 5 (95, 90, …)
		// until the JPEG is at most 307200 bytes.
		int options = 100;// 100%;
		while (baos.toByteArray().length > 150 * 1024 * 2) {
			baos.reset();// 重置
			tempBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 5;// 每次都减少5
		}

		try {

			// The file is named by the current time in milliseconds and goes in the same directory
			// that addImageFromPath created.
			Long tsLong = new Date().getTime();
			String filepath = Environment.getExternalStorageDirectory() + "/czy/myimg/" + tsLong + ".jpg";
			FileOutputStream fos = new FileOutputStream(filepath);
			try {
				baos.writeTo(fos);
			} finally {
				fos.close();
			}
			
			//创建图片对象
			Image imgEntity = new Image();
			imgEntity.setBase64Str(encodeFileToBase64(filepath));
			imgEntity.setSmall_pic(filepath);
			images.add(imgEntity);
			
			AppUtils.logMessage("fileName>>>>"+encodeFileToBase64(filepath));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The bitmap is recycled whether or not the write worked, since only the saved file is
			// used after this.
			if (tempBitmap != null && !tempBitmap.isRecycled()) {
				tempBitmap.recycle();
			}

			try {
				baos.flush();
				baos.close();
				baos = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Decodes a smaller copy: inSampleSize is width / 200 (1000 wide gives 5), and the decoder
	 * rounds it down to a power of two, so 4 and about 250 wide. RGB_565 uses 2 bytes per pixel
	 * instead of 4.
	 */
	public Bitmap decodeThumbnail(String filePath) {
		InputStream input = null;
		Bitmap bitmap = null;
		int reqWidth = 200;
		try {
			BitmapFactory.Options tempOpt = new BitmapFactory.Options();
			tempOpt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, tempOpt);

			BitmapFactory.Options opt1 = new BitmapFactory.Options();
			opt1.inJustDecodeBounds = false;
			opt1.inPreferredConfig = Bitmap.Config.RGB_565; // 默认是Bitmap.Config.ARGB_8888
			opt1.inSampleSize = tempOpt.outWidth / reqWidth;
			opt1.inPurgeable = true;

			input = new FileInputStream(filePath);
			bitmap = BitmapFactory.decodeStream(input, null, opt1);
			if (input != null) {
				input.close();
				input = null;
			}
		} catch (Exception e) {

			e.printStackTrace();
			// On any failure null is returned.
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 获取商品
	 */
	private void loadGoods(int goods_id) {
		// Sends the stored user id and the goods id with the access token; ProductLoadCallback
		// receives the response.
		AjaxParams params = new AjaxParams();
		params.put("user_id", ""+AppPrefs.getUserId());
		params.put("goods_id", ""+goods_id);
		AppUtils.logMessage(">>>"+params.toString());
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.b("https://api.shop.example/api/Goods/GetEntity", AppPrefs.getAccessToken(), params, new ProductLoadCallback(EditGoodsActivity.this));
	
	}
	
	/**
	 * 加载分类属性
	 */
	private void loadAttrs(int cate_id) {
		// Without a network only a toast appears, and no attribute rows are built.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		} else {
			AjaxParams params = new AjaxParams();
			params.put("cate_id", ""+cate_id);
			// The attribute request always sends ctype "0" along with the category id.
			params.put("ctype", "0");
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.a("https://api.shop.example/api/Goods/GetAttr", AppPrefs.getAccessToken(), params,
					new AttrLoadCallback(EditGoodsActivity.this));
		}
	}
	
	/**
	 * 加载仓库
	 */
	private void loadStores() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		} else {
			FinalHttp finalHttp = new FinalHttp();
			// The warehouse list request carries no parameters, only the access token;
			// EditGoodsStoreCallback receives the reply.
			finalHttp.a("https://api.shop.example/api/Store/GetList", AppPrefs.getAccessToken(), (AjaxParams) null,
					new EditGoodsStoreCallback(EditGoodsActivity.this));
		}
	}
	
	
	/**
	 * True for any parsed value below 10,000,000 ("9999999.99" passes, "1e7" fails); text that is
	 * not a number returns false.
	 */
	static boolean isPriceInRange(String text) {
		try {
			return !(Double.parseDouble(text) >= 10000000);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * mode 1 comes from btnEdit and mode 2 from btnAdd, and it is sent as cstate. Checks run in
	 * order, and the first one that fails shows its toast and ends the save.
	 */
	private void saveGoods(final int mode) {
		
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}else if(images==null||images.size()==0){
        	AppUtils.showToast("请添加至少一张图片");
        	return;
        }else if(TextUtils.isEmpty(nameEdit.getText().toString())){
			AppUtils.showToast("请输入商品名称");
			return;
		}else if(TextUtils.isEmpty(codeEdit.getText().toString())){
			AppUtils.showToast("商品条形码不能为空");
			return; 
		}else if(TextUtils.isEmpty(priceEdit.getText().toString())){
			AppUtils.showToast("请输入商品价格");
			return; 
		}else if(!isPriceInRange(priceEdit.getText().toString())){
			AppUtils.showToast("请输入有效的商品价格");
			return; 
		}else if(TextUtils.isEmpty(stockEdit.getText().toString())){
			AppUtils.showToast("请输入商品库存");
			return;
		}else if(mode==2&&Integer.parseInt(stockEdit.getText().toString())<=0){
			AppUtils.showToast("上架商品的库存量必须大于0");
			return;
		}else if(TextUtils.isEmpty(weightEdit.getText().toString())){
			AppUtils.showToast("请输入商品重量");
			return;
		}
		JSONArray attrjsonArray = new JSONArray();
		try {
           // Any attribute with an empty value stops the whole save, with a toast naming that
           // attribute.
           for(int i=0;i<attrSubmits.size();i++){
        	   JSONObject attrjsonObject = new JSONObject();
        	   attrjsonObject.put("attr_id", attrSubmits.get(i).getAttr_id());
        	   attrjsonObject.put("attr_name", attrSubmits.get(i).getAttr_name());
        	   attrjsonObject.put("attrval_id", attrSubmits.get(i).getAttrval_id());
        	   if(TextUtils.isEmpty(attrSubmits.get(i).getInput_value())){
        		    AppUtils.showToast(attrSubmits.get(i).getAttr_name()+"不允许为空");
					return;
        	   }
        	   attrjsonObject.put("input_value", attrSubmits.get(i).getInput_value());
        	   attrjsonArray.put(attrjsonObject);
           }
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONArray jsonArray = new JSONArray();
        try {
           for(int j=0;j<images.size();j++){
        	   JSONObject jsonObject = new JSONObject();
        	   jsonObject.put("gimage_id", images.get(j).getGimage_id());
        	   
        	   // Position decides the type: indexes 0–4 are default pictures, later ones are extra
        	   // pictures.
        	   if(j<5){
        		   //默认图片（1-5）
        		   jsonObject.put("ctype", 0);
        	   }else{
        		   //扩展图片
        		   jsonObject.put("ctype", 1);
        	   }
        	   jsonObject.put("picbyte", images.get(j).getBase64Str());
        	   jsonObject.put("file_type", "jpg");
        	   jsonArray.put(jsonObject);
           }
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        
        JSONObject params = new JSONObject();
       
        try {
			// A NumberFormatException from any of these parses is caught below, shows a toast and
			// cancels the save.
			params.put("user_id", Integer.parseInt(AppPrefs.getUserId()));
			params.put("goods_id", product.getGoods_id());
			params.put("goods_name", "" + nameEdit.getText().toString());
			params.put("barcode", "" + codeEdit.getText().toString());
			params.put("cprice", Double.parseDouble(priceEdit.getText().toString()));
			params.put("store_num", Integer.parseInt(stockEdit.getText().toString()));
			params.put("unit", ""+unitText.getText().toString());
			params.put("weight", Double.parseDouble(weightEdit.getText().toString()));
			params.put("cate_id", cateId);
            params.put("cstate", mode);
            params.put("images", jsonArray);
            params.put("attrs", attrjsonArray);
           //勾选存储位置
		    if("True".equals(AppPrefs.getString("allow_park"))){
	        	 params.put("store_area", this.storeArea);
	        	 if(this.storeArea==1){
	        		//仓库id
	        		 params.put("store_id", storeId);
	        		//存储位置	
	        		params.put("store_place", storePlaceEdit.getText().toString());
	        	 }
		    }
		} catch (NumberFormatException e) {
			e.printStackTrace();
			AppUtils.showToast("请输入有效的商品信息");
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppUtils.logMessage(">>>"+params.toString());
		// The loading dialog is shown before queuing; the response and error listeners get the
		// activity.
		LoadingDialogs.showLoading(this);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		EditGoodsRequest jsonArrayRequest = new EditGoodsRequest(this, "https://api.shop.example/api/Goods/Save", params,
				new EditGoodsResponseListener(this), new EditGoodsErrorListener(this));
		// 500000 ms timeout, one retry, backoff multiplier 1.0, so the retry waits as long as the
		// first try.
		jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
				500000, 
		        1, 
		        1.0f)); 
		mQueue.add(jsonArrayRequest);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The same labels array goes to the adapter and the item listener, so a tapped position
		// maps to its label.
		case R.id.rlUnit:
			//选择单位
			View view = AppUtils.inflateView(R.layout.price_packages);
			NoScrollListView listView = (NoScrollListView)view.findViewById(R.id.listView);
			SelectTypeAdapter selectTypeAdapter = new SelectTypeAdapter(this);
			listView.setAdapter(selectTypeAdapter);
			final String [] labels = {"件","个","套","张","条","对","串"};
			selectTypeAdapter.setTypes(labels);
			ActionSheet actionSheet = new ActionSheet(this).create().setTitle("请选择操作")
					.setCancelable(true).
					setCanceledOnTouchOutside(true).addView(view, labels.length);
			listView.setOnItemClickListener(new GoodsOptionItemClickListener(this, actionSheet, labels));
			actionSheet.showItems();
			break;
		case R.id.btnEdit:
			saveGoods(1);
			break;
		case R.id.btnAdd:
			saveGoods(2);
			break;
		// Passes the current category ids so the picker can start from them; the result comes back
		// under CATEGORY_REQUEST.
		case R.id.rlCategory:
			Intent intent = new Intent(this, CategoryActivity.class);
			intent.putExtra("parentcateid", parentCateId);
			intent.putExtra("cate_id", cateId);
			startActivityForResult(intent, CATEGORY_REQUEST);
			break;
		case R.id.rlWarehouse:
			// Does nothing until loadStores has filled stores.
			if(stores==null||stores.size()==0){
				return;
			}
			//选择仓库
			View warehouseView = AppUtils.inflateView(R.layout.price_packages);
			NoScrollListView warehouseListView = (NoScrollListView)warehouseView.findViewById(R.id.listView);
			SelectTypeAdapter warehouseAdapter = new SelectTypeAdapter(this);
			warehouseListView.setAdapter(warehouseAdapter);
			// Names are listed in stores order, so a tapped position matches the same index in
			// stores.
			String [] warehouses = new String[stores.size()];
			for(int i=0;i<stores.size();i++){
				warehouses[i]=stores.get(i).getStore_name();
			}
			warehouseAdapter.setTypes(warehouses);
			ActionSheet warehouseActionSheet = new ActionSheet(this).create().setTitle("请选择操作")
					.setCancelable(true).
					setCanceledOnTouchOutside(true).addView(warehouseView, warehouses.length);
			warehouseListView.setOnItemClickListener(new StoreItemClickListener(this, warehouseActionSheet));
			warehouseActionSheet.showItems();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 动态创建属性项
	 */
	final void buildAttrViews() {
		// After the first build, old rows and entries are removed so a new category starts empty;
		// the first build from the product skips this.
		if (!fromProduct) {
			attrSubmits.clear();
			for (int i = 0; i < attrViews.size(); i++) {
				categoryContainer.removeView(attrViews.get(i));
			}
		}
		for(int i=0;i<product.getAttrs().size();i++){
			AppUtils.logMessage(">>>"+ product.getAttrs().get(i).getAttr_name());
		}
		for (int i = 0; i < attrs.size(); i++) {
			
			AppUtils.logMessage(">>>"+attrs.get(i).getAttr_name());
			AttrSumbit attrValue = new AttrSumbit();
			attrValue.setAttr_id(attrs.get(i).getAttr_id());
			attrValue.setAttr_name(attrs.get(i).getAttr_name());
			View view;
			// A text row is used when input_type is 0 or the attribute has no values; otherwise a
			// picker row starts at the first value.
			if (attrs.get(i).getInput_type() == 0 || attrs.get(i).getAttrValues().size()<=0) {
				//文本组建1
				view = AppUtils.inflateView(R.layout.attrs_item_1);
				EditText editText = (EditText) view.findViewById(R.id.etValue);
				editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
				// Tag i is the row's index in attrSubmits and is used by the click listener.
				editText.setTag(i);
				editText.setOnClickListener(new ViewTagClickListener(this));
				editText.addTextChangedListener(new InputTextWatcher(i));
				editText.setHint("请输入" + attrs.get(i).getAttr_name());
				editText.setTag(i);
				// Text attributes start with attrval_id "0" and an empty value, which saveGoods
				// rejects until the user types.
				attrValue.setAttrval_id("0");
				attrValue.setInput_value("");
				// Prefills from the product's attribute with the same attr_id; the first match
				// wins.
				if(fromProduct){
					for(int m=0;m<product.getAttrs().size();m++){
						if(product.getAttrs().get(m).getAttr_id()==attrs.get(i).getAttr_id()){
							attrValue.setAttrval_id(""+product.getAttrs().get(m).getAttrval_id());
							attrValue.setInput_value(product.getAttrs().get(m).getInput_value());
							editText.setText(product.getAttrs().get(m).getInput_value());
							break;
						}
					}
				}
			} else {
				//点击组建
				view = AppUtils.inflateView(R.layout.attrs_item_2);
				TextView textView = (TextView) view.findViewById(R.id.tvAttrValues);
				// Builds the title as category*value1*value2 from each picker's default value.
				if (!fromProduct) {
					categoryTitle += "*" + attrs.get(i).getAttrValues().get(0).getAttr_value();
				}
				attrValue.setAttrval_id( attrs.get(i).getAttrValues().get(0).getAttrval_id()+"");
				attrValue.setInput_value(attrs.get(i).getAttrValues().get(0).getAttr_value());
				textView.setText(attrs.get(i).getAttrValues().get(0).getAttr_value());
				
					if(fromProduct){
						for(int n=0;n<product.getAttrs().size();n++){
							if(product.getAttrs().get(n).getAttr_id()==attrs.get(i).getAttr_id()){
								attrValue.setAttrval_id(""+product.getAttrs().get(n).getAttrval_id());
								attrValue.setInput_value(product.getAttrs().get(n).getInput_value());
								textView.setText(product.getAttrs().get(n).getInput_value());
								break;
							}
						}
					}
				
				RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rlAttrs);
				relativeLayout.setTag(i);
				// The listener gets the row's TextView so a picked value can be shown in this row.
				relativeLayout.setOnClickListener(new AttrPickClickListener(this,textView));
				
			}
			TextView nameText = (TextView) view.findViewById(R.id.tvName);
			nameText.setText(attrs.get(i).getAttr_name());
			// All three additions use the same index i, which keeps the rows, tags and attrSubmits
			// in step.
			attrViews.add(view);
			categoryContainer.addView(view);
			attrSubmits.add(attrValue);
		}
		// Later builds, from category changes, start empty and skip prefilling.
		fromProduct = false;
	}
	
	/**
	 * Copies each edit into attrSubmits at its row index; the size check skips writes when that
	 * index is past the end of the list.
	 */
	class InputTextWatcher implements TextWatcher {
		private int position;
		public InputTextWatcher(int position) {
			this.position = position;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(attrSubmits.size()>position){
				attrSubmits.get(position).setInput_value(s.toString());
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}
	
	
	@Override
	protected void initTitle() {
		titleView.setText("商品编辑");
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.add_edit_commodity);
		initViews(view);
		return view;
	}

	@Override
	protected View createEmptyView() {
		return null;
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			Intent intent = getIntent();
			goodsId = intent.getIntExtra("goods_id", 0);
			loadGoods(goodsId);
		}
		return LoadingStateLayout.LoadResult.SUCCESS;
	}
	
	@Override
	public void onPause() {
		// Pauses the image loader used by the gallery adapter while the screen is not in the
		// foreground.
		if (imageCache != null) {
			imageCache.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the queue so its request threads end with the activity; saveGoods makes a new one
		// if needed.
		if (mQueue != null) {
			mQueue.stop();
			mQueue = null;
		}
		super.onDestroy();
	}

	@Override
	public void onImageSelected(Image image) {
	    // Removes the image from images, so the next save no longer sends it.
	    images.remove(image);
	}
	
}
