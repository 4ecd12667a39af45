/*
 * Opens the picture viewer on a single image when a gallery item is tapped.
 */
package com.ralmerex.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.model.AdverImage;

class GoodsGalleryItemClickListener implements AdapterView.OnItemClickListener {

    final GoodsInfoActivity activity;

    GoodsGalleryItemClickListener(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, PictureViewActivity.class);
        // The tapped position indexes appImages directly, so the gallery must show that list in
        // the same order. The viewer gets a one-element "pics" array and no "position" extra.
        AdverImage image = activity.appImages.get(position);
        String[] urls = new String[]{image.getImg()};
        Bundle bundle = new Bundle();
        bundle.putStringArray("pics", urls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
