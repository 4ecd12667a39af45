/*
 * Shows a bottom-centered dialog with save and cancel buttons for one image URL. Save is handled
 * by SavePicClickListener and cancel by DismissClickListener, and both close the same dialog.
 */
package com.ralmerex.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.example.online.R;

public class SavePicDialog {
	/**
	 * 显示保存图片对话框
	 */
	public static void show(final Context context, final String url) {
		LinearLayout rl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.save_pic, null);
		Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.show();

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);// 设置对话框位置

		// Casts the context to Activity, so callers must pass an Activity.
		Display d =((Activity) context).getWindowManager().getDefaultDisplay(); 
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值 
        // The width is the screen width less 20 pixels: 1080 becomes 1060.
        p.width = d.getWidth() - 20;    //设置宽度
        window.setAttributes(p);
		window.setContentView(rl);

		// Both listeners get the same dialog, so either button closes it.
		rl.findViewById(R.id.btnSaveImg).setOnClickListener(new SavePicClickListener(dialog, url, context));
		rl.findViewById(R.id.btnCancel).setOnClickListener(new DismissClickListener(dialog));
	}
}
