/*
 * Wraps the Universal Image Loader singleton to show images in ImageViews with memory and disk
 * caching. It adds helpers for gallery picks: turning a Uri into a file path, reading the EXIF
 * rotation and rotating a bitmap. Each load records its ImageView so pause() can cancel this
 * instance's pending displays and clear the record.
 */
package com.ralmerex.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载：交给 Universal Image Loader（网络地址或 "file://" 路径），另有图片文件的小工具
 */
public class ImageLoader {

	private final com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader
			.getInstance();
	// 本实例发起加载的图片，pause() 时取消
	private final List<ImageView> views = new ArrayList<ImageView>();

	public ImageLoader() {
		// The library instance is shared across the process, so only the first ImageLoader
		// initialises it, with default settings.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(AppUtils.getContext()));
		}
	}

	public void loadImage(ImageView view, String url) {
		views.add(view);
		loader.displayImage(url, view, new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build());
	}

	public void loadImageWithPlaceholders(ImageView view, String url,
			int loadingRes, int errorRes) {
		views.add(view);
		loader.displayImage(url, view, new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes).showImageOnFail(errorRes)
				.cacheInMemory(true).cacheOnDisk(true).build());
	}

	/** 页面离开时取消本实例还未完成的加载 */
	public void pause() {
		for (ImageView view : views) {
			loader.cancelDisplayTask(view);
		}
		views.clear();
	}

	/** 相册返回的 Uri 转成文件路径 */
	public String getPathFromUri(Activity activity, Uri uri) {
		// A file Uri already holds the path; any other Uri is resolved through the content
		// resolver's DATA column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Returns null when the query has no row, and the cursor is closed on every path.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** 读取照片的旋转角度 */
	public int readPictureDegree(String path) {
		try {
			// Only the three rotation values map to degrees; a missing tag, any other orientation
			// or an unreadable file gives 0.
			switch (new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			AppUtils.logMessage(">>>" + e);
		}
		return 0;
	}

	/** 按角度旋转图片 */
	public Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// createBitmap moves the rotated result back into view, so turning a 400x300 bitmap by 90
		// degrees yields 300x400, and filtering smooths the resampled pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}
}
