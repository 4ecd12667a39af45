/*
 * Keeps MainActivity's title bar and tabs in step with the ViewPager: on each selection it sets
 * the title, swaps the home and other action groups, reloads the selected fragment and moves the
 * selected state to the new tab button.
 */
package com.example.online;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

/**
 * 页面切换监听器：
 * 主页显示标题栏图标，其他的显示文本
 */
class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.titleView.setText(activity.titles[position]);
        if(position == 0){//主页隐藏标题栏文本，显示图标
        	activity.otherActions.setVisibility(View.GONE);
        	activity.homeActions.setVisibility(View.VISIBLE);
        }else{
	        activity.otherActions.setVisibility(View.VISIBLE);
	        activity.homeActions.setVisibility(View.GONE);
	        }
        activity.fragmentAdapter.getFragment(position).reload();//每次切换页面时候，重新加载页面
        // 切换图标颜色
        activity.tabButtons.get(activity.selectedIndex).setSelected(false);
        activity.tabButtons.get(position).setSelected(true);
        
        activity.selectedView = activity.tabButtons.get(position);
        activity.selectedIndex = position;
    }
}
