/*
 * Builds a bottom-anchored menu dialog: create() inflates the layout and sets up the Dialog, the
 * chained setters and addSheetItem collect settings, and showItems() turns the queued items into
 * TextViews before showing the dialog. create() must run first, because the title view, scroll
 * view, content layout and dialog used by the later calls are only assigned there. Item clicks go
 * through ActionSheetItemClickListener and the cancel row through ActionSheetCancelListener. Both
 * reach the package-visible dialog field to dismiss it.
 */
package com.ralmerex.myview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟iOS的ActionSheet设计效果
 *
 */
public class ActionSheet {
	private Context context;
	private Display display;
	/**
	 * Package-visible so the click listener classes can dismiss it; null until create() runs.
	 */
	Dialog dialog ;
	private LinearLayout contentLayout;
    private ScrollView scrollView;
    /**
     * Created by the first addSheetItem call; it stays null when no items are added, which
     * layoutItems treats as nothing to lay out.
     */
    private List<SheetItem> items;
    /**
     * Set by setTitle and read only in layoutItems to choose item backgrounds, so setTitle must be
     * called before showItems to change them.
     */
    private boolean hasTitle = false;    
    private TextView titleView;  
	private TextView cancelView; 
	
	/**
	 * Keeps the default display so create() and layoutItems can size views to the screen width and
	 * height.
	 */
	public ActionSheet(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 *初始化
	 */
	public ActionSheet create() {
		View view = LayoutInflater.from(context).inflate(R.layout.toast_view_actionsheet, null);
		 // 使背景图片左右能填满对话框
		view.setMinimumWidth(display.getWidth());
        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new ActionSheetCancelListener(this));
        
        //定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Left and bottom gravity with x and y of zero pins the window to the bottom-left corner,
		// and the minimum width set above makes the content span the screen.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		return this;
	}
	
	/**
	 *设置标题
	 */
	public ActionSheet setTitle(String title) {
		hasTitle = true;
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}

	/**
	 * 设置是否能用返回键消掉
	 */
	public ActionSheet setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 设置点击对话框外是否消失
	 */
	public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 *添加一个菜单
	 */
	public ActionSheet addSheetItem(String strItem, SheetColor color,
			OnItemClickListener listener) {
		if (items == null)
			items = new ArrayList<SheetItem>();
		items.add(new SheetItem(strItem, color, listener));
		return this;
	}

    /**
     * 设置各个菜单的项目属性
     */
	private void layoutItems() {
		if (items == null || items.size() <= 0) {
			return;
		}

		int size = items.size();
		// Seven or more items cap the scroll area at half the display height, so the list scrolls
		// instead of growing; on a 1920-pixel-high display the height becomes 960.
		if (size >= 7) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
			params.height = display.getHeight() / 2;
			scrollView.setLayoutParams(params);
		}

		// Counts from 1 so index is the 1-based position handed to the item's listener: the first
		// item reports 1.
		for (int i = 1; i <= size; i++) {
			final int index = i;
			SheetItem sheetItem = items.get(i - 1);
			String strItem = sheetItem.text;
			SheetColor color = sheetItem.color;
			final OnItemClickListener listener = sheetItem.listener;
			
			TextView textView = new TextView(context);
			textView.setText(strItem);
			textView.setTextSize(15);
			textView.setGravity(Gravity.CENTER);
			
			//title存在与否以及菜单项按背景处理的方法
			if (size == 1) {
				if(hasTitle){
					textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
				}else{
					textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
				}
			} else {
				if(hasTitle){
					if (i >= 1 && i < size) {
						textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
					} else {
						textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
					}
				}else{
					if (i == 1) {
						textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
					} else if (i < size) {
						textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
					} else {
						textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
					}
				}
			}
			
			//处理字体颜色
			if (color == null){
				// A null color falls back to the Blue constant's current value.
				textView.setTextColor(Color.parseColor(SheetColor.Blue.getColor()));
			}else{
				textView.setTextColor(Color.parseColor(color.getColor()));
			}
			
			//处理高度
			float scale = context.getResources().getDisplayMetrics().density;
			// Converts 45 density-independent pixels to pixels, rounded: at density 2.0 this is 45
			// * 2 + 0.5 = 90.5, cast to 90.
			int height = (int) (45 * scale + 0.5f);
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height));
			
			//设置监听
			textView.setOnClickListener(new ActionSheetItemClickListener(this, listener, index));
			//添加到布局
			contentLayout.addView(textView);
		}
	}

	/**
	 *显示菜单项
	 */
	public void showItems() {
		// layoutItems appends to contentLayout without clearing it, so each call of showItems adds
		// the items again.
		layoutItems();// 设置各个菜单的项目属性
		dialog.show();// 把窗口显示
	}

	
	/**
	 * Adds a caller-built view to the content area; size is the caller's item count, and only a
	 * count above 7 caps the scroll area at half the display height.
	 */
	public ActionSheet addView(View view,int size) {
		if (size > 7) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
			params.height = display.getHeight() / 2;
			scrollView.setLayoutParams(params);
		}
		contentLayout.addView(view);
		return this;
	}

	/**
	 * Shows the dialog without laying out queued sheet items, for content added through addView.
	 */
	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Each constant holds a hex color string for Color.parseColor. setColor changes the shared
	 * constant, so the new value applies everywhere that constant is used, including the fallback
	 * for null colors.
	 */
	public enum SheetColor {
		Blue("#037BFF"), Red("#cc0000"), Black("#333333");
		private String colorValue;

		SheetColor(String color) {
			this.colorValue = color;
		}

		public String getColor() {
			return colorValue;
		}

		public void setColor(String color) {
			this.colorValue = color;
		}
	}

	/**
	 * which receives the 1-based position of the clicked item.
	 */
	public interface OnItemClickListener {
		public void onClick(int which);
	}

	/**
	 * Holds one queued item until layoutItems turns it into a TextView; color may be null.
	 */
	public class SheetItem {
		String text;//菜单内容
		OnItemClickListener listener;//单击注册事件
		SheetColor color;//字体颜色

		public SheetItem(String text, SheetColor color, OnItemClickListener listener) {
			this.text = text;
			this.color = color;
			this.listener = listener;
		}
	}
}
