/*
 * Encodes text with ZXing into a 400x400 black-and-white QR bitmap, can stamp a logo in its
 * centre, and writes a bitmap as a PNG under the czy directory on external storage. encode builds
 * every code. createQrCode turns encoding errors into null, while createQrCodeWithLogo lets them
 * propagate.
 */
package com.ralmerex.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（可在中间放Logo），保存到存储卡
 */
public class QrCodeGenerator {

	/**
	 * Width and height in pixels of every generated code, and the base for the logo size.
	 */
	private static final int SIZE = 400;

	public Bitmap createQrCode(String content) {
		try {
			return encode(content);
		} catch (WriterException e) {
			return null;
		}
	}

	/**
	 * 中间放Logo（边长为二维码的1/5），用高纠错级别以便Logo遮住的部分仍可识别
	 */
	public Bitmap createQrCodeWithLogo(String content, Bitmap logo) throws WriterException {
		Bitmap bitmap = encode(content);
		if (logo != null) {
			// With SIZE 400 the logo is scaled to 80x80 and drawn at (160, 160), covering the
			// centre; encode always uses level H, the highest error correction.
			int side = SIZE / 5;
			Bitmap small = Bitmap.createScaledBitmap(logo, side, side, true);
			new Canvas(bitmap).drawBitmap(small, (SIZE - side) / 2, (SIZE - side) / 2, null);
		}
		return bitmap;
	}

	private Bitmap encode(String content) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// A one-module quiet zone, narrower than the standard four, leaves more of the 400 pixels
		// for the code itself.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
		int[] pixels = new int[SIZE * SIZE];
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				// Each set matrix cell becomes a black pixel, stored row by row, so pixel (x, y)
				// sits at y * 400 + x.
				pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
		return bitmap;
	}

	/**
	 * 保存为 czy/qrcode_时间.png，并通知图库
	 */
	public void saveImage(Context context, Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), "czy");
		dir.mkdirs();
		// The millisecond timestamp in the name keeps successive saves from overwriting each
		// other.
		File file = new File(dir, "qrcode_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// The scan broadcast makes the gallery list the new file.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			AppUtils.showToast("二维码已保存到" + file.getPath());
		} catch (Exception e) {
			AppUtils.showToast("图片异常，保存失败！");
		}
	}
}
