/*
 * Shows the device's images from the MediaStore in a grid for picking, and returns the chosen file
 * paths to the caller. Setup asks for storage read permission, reads the intent action and how
 * many images were already chosen, configures the shared Universal Image Loader instance and
 * builds the grid around a PhotoAdapter, then starts loading on a separate thread. Each selection
 * change updates the counter on the add button, and either confirm button packs the adapter's
 * selected paths into an "all_path" string array result. A camera capture is written to a
 * timestamped file, registered with the media store, and then triggers a rescan.
 */
package com.ralmerex.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralmerex.home.adapter.PhotoAdapter;
import com.ralmerex.myview.ConfirmDialog;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseFragmentActivity;
import com.example.online.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class CustomGalleryActivity extends BaseFragmentActivity implements View.OnClickListener, PhotoAdapter.SelectionListener {

	GridView gridView;
	PhotoAdapter adapter;
	Button okButton;

	/**
	 * Only checked for null in loadImages before comparing rows against the adapter's selection.
	 */
	ArrayList<ImageItem> images = new ArrayList<ImageItem>();
	String action;

	// 拍照相关
	public static final int REQUEST_CAPTURE = 4;
	/**
	 * Set by capturePhoto before the camera starts. onActivityResult and addImageToGallery read
	 * it, so they rely on a capture having been started by this instance.
	 */
	private File captureFile;

	/**
	 * Remaining picks, computed as 9 minus the "size" extra. For example, size 3 gives 6, shown as
	 * "添加(0/6)".
	 */
	private int maxCount;

	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	Button addButton;

	@Override
	protected void initLayout() {
		// 0 is PERMISSION_GRANTED. Request code 1 matches case 1 in onRequestPermissionsResult,
		// which runs initData again once permission is granted.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
			// 申请调用SD卡读写权限
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
		} else {
			AppUtils.logMessage(">>>>33333");
		}
		setContentView(R.layout.gallery);
	}

	@Override
	protected void initViews() {
		action = getIntent().getAction();
		if (action == null) {
			finish();
		}

		titleView.setText("选择图片");
		addButton = (Button) findViewById(R.id.btnSave);
		backButton.setVisibility(View.VISIBLE);
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Reads addButton, so initViews must already have assigned it.
		LoadingDialogs.showLoading(this);
		maxCount = 9 - getIntent().getIntExtra("size", 0);
		addButton.setText("添加(0/" + maxCount + ")");
		initImageLoader();
		initGrid();
	}

	/**
	 * imageLoader 图片显示的控制器
	 */
	private void initImageLoader() {
		try {
			// 配置缓存图片的路径
			String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
			new File(CACHE_DIR).mkdirs();
			File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(getBaseContext(), CACHE_DIR);

			// imageLoader显示的图片的配置信息
			com.nostra13.universalimageloader.core.DisplayImageOptions defaultOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheOnDisk(true)
					.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			// 创建配置过的Configuration
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getBaseContext()).defaultDisplayImageOptions(defaultOptions).diskCache(new UnlimitedDiskCache(cacheDir))
					.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).build();
			// 初始化ImageLoader
			imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
			imageLoader.init(config);
		} catch (Exception e) {
		}
	}

	private void initGrid() {

		gridView = (GridView) findViewById(R.id.gridGallery);
		gridView.setFastScrollEnabled(true);

		// The adapter must exist before loadImages runs, because loadImages reads its selected
		// items.
		adapter = new PhotoAdapter(this, imageLoader);
		adapter.setMaxCount(maxCount);

		// The two true flags pause image loading while the grid is scrolling and while it is
		// flinging.
		com.nostra13.universalimageloader.core.listener.PauseOnScrollListener listener = new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, true, true);
		gridView.setOnScrollListener(listener);

		// Only the multiple-pick action installs an item click listener and multi-select mode. Any
		// other action leaves the adapter in its default mode with no click listener.
		if (action.equalsIgnoreCase("czy.ACTION_MULTIPLE_PICK")) {
			gridView.setOnItemClickListener(multiPickListener);
			adapter.setMultiSelect(true);
		} else if (action.equalsIgnoreCase("czy.ACTION_PICK")) {
		}

		gridView.setAdapter(adapter);

		okButton = (Button) findViewById(R.id.btnGalleryOk);
		okButton.setOnClickListener(okClickListener);
		// The grid starts hidden while loading runs on a separate thread that is given this
		// activity.
		gridView.setVisibility(View.GONE);
		new GalleryLoadThread(this).start();
	}

	Handler handler = new GalleryHandler(this);

	/**
	 * The OK button is routed through this activity's own onClick.
	 */
	View.OnClickListener okClickListener = this;

	AdapterView.OnItemClickListener multiPickListener = new GalleryItemClickListener(this);

	AdapterView.OnItemClickListener singlePickListener = new GalleryPickListener(this);

	/**
	 * 拍照
	 */
	final void capturePhoto() {
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			AppUtils.showToast("抱歉，內存卡不能用！");
		} else {
			File file = new File(Environment.getExternalStorageDirectory() + "/czy/myimg/");
			if (!file.exists()) {
				file.mkdirs();
			}
			Long time = new Date().getTime();
			// The current time in milliseconds names the file, so captures taken at different
			// moments get different names.
			String filepath = Environment.getExternalStorageDirectory() + "/czy/myimg/" + time + ".jpg";
			captureFile = new File(filepath);
			if (!captureFile.exists()) {
				try {
					captureFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full-size image into captureFile.
			// REQUEST_CAPTURE is the code onActivityResult checks for.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
			startActivityForResult(intent, REQUEST_CAPTURE);
		}
	}

	final ArrayList<ImageItem> loadImages() {
		final ArrayList<ImageItem> temp = new ArrayList<ImageItem>();
		try {
			final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
			// Rows come back in ascending _ID order. The reverse at the end puts the highest IDs
			// first.
			final String orderBy = MediaStore.Images.Media._ID;
			Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					orderBy);

			if (imagecursor != null && imagecursor.getCount() > 0) {
				while (imagecursor.moveToNext()) {
					ImageItem item = new ImageItem();
					int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
					item.path = imagecursor.getString(dataColumnIndex);
					AppUtils.logMessage(">>>>>>" + item.path);
					// 判断是否选中，没选中无法显示勾选判定
					if (images != null) {
						// Every row is compared against every selected path, so images picked
						// before a reload keep their check mark.
						for (int i = 0; i < adapter.getSelectedItems().size(); i++) {
							if (item.path.equals(adapter.getSelectedItems().get(i).path)) {
								item.selected = true;
								AppUtils.logMessage("true>>>>>>" + item.path);
							}
						}
					}
					// 获取图片大小
					BitmapFactory.Options options = new BitmapFactory.Options();
					// With a bounds-only decode, outWidth stays -1 when the file can't be decoded.
					// The w > 10 test therefore drops unreadable files and images 10 pixels wide
					// or narrower.
					options.inJustDecodeBounds = true; // 这里 true 只获取原图大小而非整个图
					BitmapFactory.decodeFile(item.path, options);
					int w = options.outWidth;
					if (w > 10) {
						temp.add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If an exception stops the loop, the rows collected so far are still returned.
		Collections.reverse(temp);
		return temp;
	}

	@Override
	public void onSelectionChanged(int count) {
		// For example, two picks out of six read "添加(2/6)".
		addButton.setText("添加(" + count + "/" + maxCount + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSave:
		case R.id.btnGalleryOk:
			ArrayList<ImageItem> selectImg = adapter.getSelectedItems();
			// An empty selection still returns RESULT_OK, with a zero-length array.
			String[] all_path = new String[selectImg.size()];
			for (int i = 0; i < all_path.length; i++) {
				all_path[i] = selectImg.get(i).path;
			}
			setResult(RESULT_OK, new Intent().putExtra("all_path", all_path));
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other outcome, whether cancelled or carrying a different request code, reaches the
		// failure toast.
		if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && captureFile != null
				&& captureFile.getAbsolutePath() != null) {
			addImageToGallery(captureFile.getAbsolutePath());
		} else {
			AppUtils.showToast("拍照失败");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 将生成的照片添加至相簿
	 *
	 * @param filepath
	 *            生成的文件地址
	 */
	public void addImageToGallery(final String filepath) {

		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			AppUtils.showToast("抱歉，內存卡不能用！");
		} else {
			// 将刚刚生成的图片信息添加到相册中去
			try {
				// Copies the file into the media store under its own name. It then asks the
				// scanner to index the capture folder and starts a fresh scan thread.
				MediaStore.Images.Media.insertImage(context.getContentResolver(), captureFile.getAbsolutePath(),
						captureFile.getName(), null);
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/czy/myimg"))));

				// 重新扫描本地图片
				new GalleryScanThread(this).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 压缩图片
	 */
	public void compressImage(String fileSrc) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// This first pass only reads the dimensions into options.
		Bitmap bitmap = BitmapFactory.decodeFile(fileSrc, options); // 此时返回bm为空
		options.inJustDecodeBounds = false;
		int w = options.outWidth;
		int h = options.outHeight;
		int size = 0;
		int ww = 800;// 要显示的图片的宽
		AppUtils.logMessage("w>>>>" + w);
		// Images 800 pixels wide or narrower are sampled by 2. For example, 600 becomes 300, and
		// no rescale follows. Wider images use the next power of two above w/800. For example,
		// 3000/800 = 3.75, log2 is about 1.91, the ceiling is 2, so the sample is 4 and the
		// decoded width is 750, which scaleBitmap then stretches to 800.
		if (w <= ww) {
			size = 2;
		} else {
			double scale2 = w / (float) ww;
			// 将其拆分为log形式，以2为底的对数
			double log = Math.log(scale2) / Math.log(2);
			// 根据log值，向上取整,计算2的多少次幂
			double logCeil = Math.ceil(log);
			// 再次求2的logCeil次幂
			size = (int) Math.pow(2, logCeil);
			AppUtils.logMessage("size>>>>" + size);
		}
		// 设置缩放比例，将图片按照此比例压缩
		options.inSampleSize = size;

		bitmap = BitmapFactory.decodeFile(fileSrc, options);
		if (w > ww) {
			bitmap = scaleBitmap(bitmap, ww);
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first compress uses quality 100. While the output exceeds 256 KiB, it recompresses
		// at options2, which goes 100, 95, 90 and so on.
		int options2 = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		while (baos.toByteArray().length > 256 * 1024) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options2, baos);
			options2 -= 5;
			AppUtils.logMessage("length>>>>" + baos.toByteArray().length);
		}
		try {
			// Overwrites the source file in place with the compressed bytes.
			FileOutputStream fos = new FileOutputStream(fileSrc);
			try {
				baos.writeTo(fos);
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Scales both axes by newWidth/width to keep the aspect ratio. For example, 750x1000 with a
	 * target of 800 scales by about 1.067 to give 800x1067. When a new bitmap is produced, origin
	 * is recycled, so callers must stop using it.
	 */
	public Bitmap scaleBitmap(Bitmap origin, int newWidth) {
		if (origin == null) {
			return null;
		}
		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidth = ((float) newWidth) / width;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		if (newBM != origin) {
			origin.recycle();
		}
		return newBM;
	}

	@Override
	public void onPause() {
		// Drops decoded bitmaps held in memory and stops pending loads while the activity is not
		// in front.
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.stop();
		}
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// Answers the request made in initLayout.
		case 1:
			// 未获得存储读取权限时显示提示对话框
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission Granted
				initData();
			} else {
				new ConfirmDialog(context).builder().setMessage("图片列表加载失败，请先允许该读写(存储)权限？")
						.setPositiveButton(new GalleryPermissionClickListener(this)).show();
			}
			break;
		// Uses the capture request code as its permission request code, and retries the capture
		// once permission is granted.
		case REQUEST_CAPTURE:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission Granted
				capturePhoto();
			} else {
				AppUtils.showToast("拍照失败，请在下次一次操作中允许该权限！");
			}
			break;
		default:
			break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
