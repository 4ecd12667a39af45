/*
 * Data holder for one goods image: its id, goods id, a ctype code and several picture path
 * strings, plus base64Str and app_pic. Accessors store and return values with no checks, and
 * nothing links the small, big, original and app paths to one another.
 */
package com.ralmerex.model;

/**
 * 图片info
 */
public class Image {

    /**
     * 图片ID
     */
    private int gimage_id;

    /**
     * 商品ID
     */
    private int goods_id;

    /**
     * 图片分类
     */
    private int ctype;

    /**
     * 小图路径
     */
    private String small_pic;

    /**
     * 大图路径
     */
    private String big_pic;

    /**
     * 原图路径
     */
    private String original_pic;

    /**
     * Undocumented string; nothing in this class fills, checks or converts it, so it holds
     * whatever a caller sets, null by default.
     */
    private String base64Str;

    /**
     * app大图
     */
    private String app_pic;

    public int getGimage_id() {
        return gimage_id;
    }

    public void setGimage_id(int gimage_id) {
        this.gimage_id = gimage_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getSmall_pic() {
        return small_pic;
    }

    public void setSmall_pic(String small_pic) {
        this.small_pic = small_pic;
    }

    public String getBig_pic() {
        return big_pic;
    }

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }

    public String getOriginal_pic() {
        return original_pic;
    }

    public void setOriginal_pic(String original_pic) {
        this.original_pic = original_pic;
    }

    /**
     * Returns the stored string itself; the class puts no size limit on it.
     */
    public String getBase64Str() {
        return base64Str;
    }

    public void setBase64Str(String base64Str) {
        this.base64Str = base64Str;
    }

    public String getApp_pic() {
        return app_pic;
    }

    public void setApp_pic(String app_pic) {
        this.app_pic = app_pic;
    }
}
