/*
 * Opens the picture viewer on a banner tap. It passes every banner URL as "pics" and the tapped
 * index as "position", so the viewer can start at that image.
 */
package com.ralmerex.goods;

import android.content.Intent;
import android.os.Bundle;

import com.ralmerex.myview.MyImgScroll;

class GoodsBannerClickListener implements MyImgScroll.OnImageClickListener {

    final GoodsInfoActivity activity;

    GoodsBannerClickListener(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(int index) {
        // Taps made before the image URLs are set do nothing.
        if (activity.imageUrls != null) {
            Intent intent = new Intent(activity, PictureViewActivity.class);
            intent.putExtra("position", index);
            Bundle bundle = new Bundle();
            bundle.putStringArray("pics", activity.imageUrls);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
