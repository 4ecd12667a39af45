/*
 * Handles a choice on the share board in GeneralizeActivity. It builds the share image from
 * logoUrl, or from the share_icon drawable when logoUrl is null. It then shares the current user's
 * shop link with the shop name as text and reports the outcome through shareResultListener.
 */
package com.ralmerex.store;

import android.graphics.BitmapFactory;

import com.example.online.R;
import com.ralmerex.util.AppPrefs;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.d.c;
import com.umeng.socialize.media.ad;
import com.umeng.socialize.shareboard.a_2;
import com.umeng.socialize.utils.ShareBoardlistener;

class ShareBoardItemListener implements ShareBoardlistener {
    final GeneralizeActivity activity;

    ShareBoardItemListener(GeneralizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 snsPlatform, c share_media) {
        ad image = null;
        // A non-null logoUrl is used here whether or not logoBitmap was loaded.
        if (null != activity.logoUrl) {
            image = new ad(activity, activity.logoUrl);
        } else {
            image = new ad(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_icon));
        }
        // Only the WEIXIN_CIRCLE target also gets the shop name as its title; every other platform
        // gets the text, link and image alone.
        if (share_media == c.WEIXIN_CIRCLE) {
            new ShareAction(activity)
                    .setPlatform(share_media)
                    .setCallback(activity.shareResultListener)
                    .withTitle(activity.shopName)
                    .withText(activity.shopName + "\n快来关注我的微商城吧")
                    .withTargetUrl("http://wx.shop.example/?mid=" + AppPrefs.getUserId() + "&isshare=1")
                    .withMedia(image)
                    .share();
        } else {
            new ShareAction(activity)
                    .setPlatform(share_media)
                    .setCallback(activity.shareResultListener)
                    .withText(activity.shopName + "\n快来关注我的微商城吧")
                    .withTargetUrl("http://wx.shop.example/?mid=" + AppPrefs.getUserId() + "&isshare=1")
                    .withMedia(image)
                    .share();
        }

    }
}
