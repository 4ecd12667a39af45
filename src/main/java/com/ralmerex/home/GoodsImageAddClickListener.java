/*
 * Lets the goods edit screen add images when position 0 of the image grid is tapped; taps at other
 * positions are ignored.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.util.AppUtils;

class GoodsImageAddClickListener implements AdapterView.OnItemClickListener {
	final EditGoodsActivity activity;
	
	GoodsImageAddClickListener(EditGoodsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    	if(arg2==0){
    		// Nine images is the cap. Below it, a multiple-pick intent is started with request
    		// code 5 and the current count as "size", so with 4 images already added it sends size
    		// 4.
    		if(activity.images.size()>=9){
    			AppUtils.showToast(
						"你最多只能添加九张图片！");
    		}else{	    		
			    Intent intent = new Intent("czy.ACTION_MULTIPLE_PICK").putExtra("size", activity.images.size());	        			 
			    activity.startActivityForResult(intent, 5);
    		}
    	}		
	}

}
