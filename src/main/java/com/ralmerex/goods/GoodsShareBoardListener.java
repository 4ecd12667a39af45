/*
 * Shares the current product to the platform picked on the share board. The product's default
 * image becomes the media, the goods name becomes the text, and the target link carries the goods
 * id, the user id and isshare=1. Only WEIXIN_CIRCLE also gets a title, set to the goods name;
 * every other platform gets the text, link and image alone. Share results go to the activity's
 * shareListener.
 */
package com.ralmerex.goods;

import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.d.c;
import com.umeng.socialize.media.ad;
import com.umeng.socialize.shareboard.a_2;
import com.umeng.socialize.utils.ShareBoardlistener;

class GoodsShareBoardListener implements ShareBoardlistener {

    final GoodsInfoActivity activity;

    GoodsShareBoardListener(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 platform, c media) {
        // activity.product must already be loaded, since every shared field is read from it.
        String url = activity.product.getImg_default();
        AppUtils.logMessage("url>>>" + url);
        ad image = new ad(activity, url);
        if (media == c.WEIXIN_CIRCLE) {
            new ShareAction(activity).
                    setPlatform(media).setCallback(activity.shareListener).withTitle(activity.product.getGoods_name()).
                    withText(activity.product.getGoods_name()).withTargetUrl("http://wx.shop.example/Goods/Item?id=" + activity.product.getGoods_id() + "&mid="
                    + AppPrefs.getUserId() + "&isshare=1").withMedia(image).share();
        } else {
            new ShareAction(activity).
                    setPlatform(media).setCallback(activity.shareListener).withText(activity.product.getGoods_name()).
                    withTargetUrl("http://wx.shop.example/Goods/Item?id=" + activity.product.getGoods_id() + "&mid=" + AppPrefs.getUserId() + "&isshare=1")
                    .withMedia(image).share();
        }
    }
}
