/*
 * Shows the pictures passed in the intent in a swipeable gallery, starting at the given index.
 * initLayout reads the picture strings and position, and initViews must run after it: it builds
 * one indicator dot per picture and a gallery wired to click, long-click, selection and double-tap
 * handlers. The listeners receive this activity, and currentPath is the package-private state the
 * permission result uses to open the save dialog once storage access is granted.
 */
package com.ralmerex.goods;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ralmerex.goods.adapter.GalleryImageAdapter;
import com.ralmerex.myview.MyImageView;
import com.ralmerex.myview.PicGallery;
import com.ralmerex.myview.SavePicDialog;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseFragmentActivity;
import com.example.online.R;

public class PictureViewActivity extends BaseFragmentActivity {
	private PicGallery gallery;
	private GalleryImageAdapter pictureAdapter;

	String[] pics = null;

	LinearLayout dotLayout;
	private int picCount;
	int startPosition;
	
	/**
	 * Path handed to SavePicDialog after the storage permission is granted. It is package-private,
	 * so the gallery listeners that get this activity can reach it.
	 */
	String currentPath;
	
	/**
	 * Request code matched in onRequestPermissionsResult.
	 */
	public static final int writeStorageRequest = 1;
	
	public static final int noPosition = -1;

	@Override
	protected void initLayout() {
		setContentView(R.layout.aty_picture);
		// A missing "position" extra opens the first picture.
		startPosition = getIntent().getIntExtra("position", 0);
		Bundle bundle = getIntent().getExtras();
		pics = bundle.getStringArray("pics");
		if (pics != null) {
			picCount = pics.length;
			for(int i = 0; i < pics.length; i++) {
				AppUtils.logMessage(">>>>" + pics[i]);
			}
		}
	}

	@Override
	protected void initViews() {
		dotLayout = (LinearLayout) findViewById(R.id.vb);
		// A single picture needs no position indicator, so the dot row is hidden, though its dot
		// is still added.
		if(pics.length == 1) {
			dotLayout.setVisibility(View.GONE);
		}
		addDots(dotLayout, R.layout.item_ad_bottom, R.id.ad_item_v, R.drawable.dot_focused,
				R.drawable.dot_normal);

		gallery = (PicGallery) findViewById(R.id.pic_gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setDetector(new GestureDetector(this,
				new DoubleTapListener()));
		pictureAdapter = new GalleryImageAdapter(this);
		pictureAdapter.setUrls(pics);
		gallery.setAdapter(pictureAdapter);

		gallery.setOnItemClickListener(new PictureItemClickListener(this));

		gallery.setOnItemLongClickListener(new PictureLongClickListener(this));

		gallery.setOnItemSelectedListener(new PictureSelectedListener(this));
		
		// Applied last, after the adapter is set, so the start index refers to items the gallery
		// already holds.
		gallery.setSelection(startPosition);
	}
	
	/**
	 * 
	 * 按图片数量添加指示圆点
	 **/
	private void addDots(LinearLayout dotLayout, int resId, int resDot,
			int dot1, int dot2) {
		if(dotLayout != null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			// Adds one inflated view per picture, so three pictures give three dots.
			for (int i = 0; i < picCount; i++) {
				View view = inflater.inflate(resId, null);
				dotLayout.addView(view);
			}
		}
	}

	protected void initEmpty() {

	}
	
	private class DoubleTapListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			View selectedView = gallery.getSelectedView();
			if(selectedView instanceof MyImageView){
				MyImageView iv = (MyImageView) selectedView;
				float miniZoom = iv.getMiniZoom();
				float scale = iv.getScale();
				// Double tap toggles the zoom: any scale above the minimum returns to the minimum,
				// and a picture at its minimum jumps to the maximum.
				if(scale > miniZoom){
					iv.zoomTo(miniZoom);
				}else{
					iv.zoomTo(iv.getMaxZoom());
				}
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
			case writeStorageRequest:
                // A denied or empty result shows a toast instead of the save dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SavePicDialog.show(context, currentPath);
                } else {
                    AppUtils.showToast("该功能需要读写（存储）权限，请在下次一次操作中允许该权限！");
				}
                break;
            default:

                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
