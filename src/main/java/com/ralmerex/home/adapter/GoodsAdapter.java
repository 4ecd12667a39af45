/*
 * Shows products as rows with a picture, name, status label, barcode, code, price, stock and spec,
 * plus an action bar of edit, delete, shelve and warehouse buttons. The two constructors differ
 * only in whether the Context or the Fragment receives the GoodsActionListener callbacks; both
 * read the admin type and store-area flags from AppPrefs once. Each button gets a listener holding
 * this adapter, and every bind writes the row's Product into the button tags, so a click acts on
 * the product the row currently shows. Delete, shelve and warehouse go through a confirmation
 * dialog before calling back; edit calls back directly.
 */
package com.ralmerex.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmerex.model.Product;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.R;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
    /**
     * Package-private so the button listeners in this package can use it for dialogs and the
     * share-screen class check.
     */
    Context context;
    private List<Product> products;
    private ImageLoader imageLoader;
    /**
     * Receives all four button actions; package-private because the listener and confirm classes
     * reach it through the adapter.
     */
    GoodsActionListener actionListener;

    /**
     * Read once in the constructor with default -1; getView maps -1, -2, -3 and -4 to different
     * button sets, so a changed preference takes effect only in a new adapter.
     */
    private int adminType;
    /**
     * A value of 1 turns on the per-store filter in getView; any other value, including the
     * default 0, skips it.
     */
    private int storeArea;

    public GoodsAdapter(Context context) {
        this.context = context;
        this.imageLoader = new ImageLoader();
        // Throws ClassCastException unless the context implements GoodsActionListener.
        this.actionListener = (GoodsActionListener) context;
        this.adminType = AppPrefs.getInt("goods_admin_type", -1);
        this.storeArea = AppPrefs.getInt("store_area", 0);
    }

    public GoodsAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.imageLoader = new ImageLoader();
        // Here the fragment, not the context, must implement GoodsActionListener; the context is
        // still used for resources and dialogs.
        this.actionListener = (GoodsActionListener) fragment;
        this.adminType = AppPrefs.getInt("goods_admin_type", -1);
        this.storeArea = AppPrefs.getInt("store_area", 0);
        AppUtils.logMessage("type>>>"+adminType);
        AppUtils.logMessage("store_area>>>"+storeArea);
    }

    public void setProducts(List<Product> products) {
        // Unlike a plain setter, this notifies the list so rows redraw at once.
        this.products = products;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder goodsViewHolder = null;
        Product item = products.get(position);
        // Listeners are attached only when a row is first inflated; they hold the adapter rather
        // than a product, which is why the tags below are refreshed on every bind.
        if (convertView == null) {
            goodsViewHolder = new GoodsViewHolder();
            convertView = AppUtils.inflateView(R.layout.goods_share_item);
            goodsViewHolder.productImage = (ImageView) convertView.findViewById(R.id.ivPic);
            goodsViewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            goodsViewHolder.statusView = (TextView) convertView.findViewById(R.id.tvStatus);
            goodsViewHolder.barcodeView = (TextView) convertView.findViewById(R.id.tvBarcode);
            goodsViewHolder.goodsSnView = (TextView) convertView.findViewById(R.id.tvGoodsSn);
            goodsViewHolder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
            goodsViewHolder.stockView = (TextView) convertView.findViewById(R.id.tvStockValue);
            goodsViewHolder.specView = (TextView) convertView.findViewById(R.id.tvSpeValue);
            goodsViewHolder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.rlEdit);

            goodsViewHolder.editButton = (Button) convertView.findViewById(R.id.btnEdit);
            goodsViewHolder.editButton.setOnClickListener(new GoodsEditListener(this));
            goodsViewHolder.deleteButton = (Button) convertView.findViewById(R.id.btnDel);
            goodsViewHolder.deleteButton.setOnClickListener(new GoodsDeleteListener(this));
            goodsViewHolder.shelveButton = (Button) convertView.findViewById(R.id.btnShelves);
            goodsViewHolder.shelveButton.setOnClickListener(new GoodsShelveListener(this));
            goodsViewHolder.warehouseButton = (Button) convertView.findViewById(R.id.btnWarehouse);
            goodsViewHolder.warehouseButton.setOnClickListener(new GoodsWarehouseListener(this));


            convertView.setTag(goodsViewHolder);
        } else {
            goodsViewHolder = (GoodsViewHolder) convertView.getTag();
        }

        // Each button carries the bound Product in its tag, which its listener reads on click;
        // without this a recycled row would act on the product it showed before.
        goodsViewHolder.editButton.setTag(item);
        goodsViewHolder.deleteButton.setTag(item);
        goodsViewHolder.shelveButton.setTag(item);
        goodsViewHolder.warehouseButton.setTag(item);

        goodsViewHolder.nameView.setText(""+item.getGoods_name());

        if (!TextUtils.isEmpty(products.get(position).getBarcode())) {
            goodsViewHolder.barcodeView.setText("条形码：" + products.get(position).getBarcode());
        } else {
            goodsViewHolder.barcodeView.setText("条形码：");
        }

        if (!TextUtils.isEmpty(products.get(position).getGoods_sn())) {
            goodsViewHolder.goodsSnView.setText("编码：" + products.get(position).getGoods_sn());
        } else {
            goodsViewHolder.goodsSnView.setText("编码：");
        }

        // Every branch sets the label's visibility, so a recycled row never keeps a stale label. A
        // cstate of 2 shows an under-review label, and 3 shows a pending label only for a reserved
        // product. A cstate of 4 shows a sold label, and any other value hides the label.
        switch (item.getCstate()) {
            case 2:
                goodsViewHolder.statusView.setVisibility(View.VISIBLE);
                goodsViewHolder.statusView.setText("审核中");
                goodsViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.txt_dfh));
                goodsViewHolder.statusView.setBackground(context.getResources()
                        .getDrawable(R.drawable.bg_status_dfh));
                break;
            case 3:
                if (item.isIs_reserved()) {
                    goodsViewHolder.statusView.setVisibility(View.VISIBLE);
                    goodsViewHolder.statusView.setText("待定");
                    goodsViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.txt_red));
                    goodsViewHolder.statusView.setBackground(context.getResources()
                            .getDrawable(R.drawable.bg_red_frame));
                } else {
                    goodsViewHolder.statusView.setVisibility(View.GONE);
                }
                break;
            case 4:
                goodsViewHolder.statusView.setVisibility(View.VISIBLE);
                goodsViewHolder.statusView.setText("已售");
                goodsViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.txt_xian_gray));
                goodsViewHolder.statusView.setBackground(context
                        .getResources().getDrawable(R.drawable.bg_status_daid));
                break;
            default:
                goodsViewHolder.statusView.setVisibility(View.GONE);
                break;
        }


        // The price goes through AppUtils.formatNumber with a yuan sign in front; stock is shown
        // as its raw number.
        goodsViewHolder.priceView.setText("￥" + AppUtils.formatNumber(item.getCprice()));
        goodsViewHolder.stockView.setText(""+item.getStore_num());

        // An empty spec falls back to a default label.
        if (!TextUtils.isEmpty(item.getShow_spec())) {
            goodsViewHolder.specView.setText(""+item.getShow_spec());
        } else {
            goodsViewHolder.specView.setText("默认");
        }

        // 显示图片
        if (!TextUtils.isEmpty(item.getImg_default())) {
            imageLoader.loadImage(goodsViewHolder.productImage, item.getImg_default());
        } else {
            goodsViewHolder.productImage.setImageResource(R.drawable.icon_tpjzsb_s);
        }

        // 设置仓库区域显示
        if (storeArea == 1) {
            goodsViewHolder.actionLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(AppPrefs.getString("allow_store"))) {
                String[] split = AppPrefs.getString("allow_store").split(",");
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals(item.getStore_id()+"")) {
                        goodsViewHolder.actionLayout.setVisibility(View.VISIBLE);
                        goodsViewHolder.shelveButton.setVisibility(View.VISIBLE);
                        goodsViewHolder.warehouseButton.setVisibility(View.VISIBLE);
                        break;
                    }
                }

            }

        }

        // 设置权限显示
        if (adminType == -1) {
            goodsViewHolder.deleteButton.setVisibility(View.GONE);
            goodsViewHolder.shelveButton.setVisibility(View.GONE);
            goodsViewHolder.warehouseButton.setVisibility(View.VISIBLE);
        } else if (adminType == -2) {
            goodsViewHolder.shelveButton.setVisibility(View.VISIBLE);
            goodsViewHolder.warehouseButton.setVisibility(View.GONE);
        } else if (adminType == -3) {
            goodsViewHolder.shelveButton.setVisibility(View.VISIBLE);
            goodsViewHolder.warehouseButton.setVisibility(View.VISIBLE);
        }
        // Checked on its own so that -4 hides the whole action bar, even when the store filter
        // made it visible.
        if (adminType == -4) {
            goodsViewHolder.actionLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds a row's views; the four buttons keep the listeners attached at inflation for as long
     * as the row exists.
     */
    class GoodsViewHolder {

        ImageView productImage;// 商品图片
        TextView nameView;// 商品名称
        TextView statusView;// 商品状态
        TextView barcodeView;// 商品条码
        TextView goodsSnView;// 商品编码
        TextView priceView;// 商品价格
        TextView stockView;// 商品库存
        TextView specView;// 商品规格

        RelativeLayout actionLayout;
        Button editButton;
        Button deleteButton;
        Button shelveButton;
        Button warehouseButton;
    }

    /**
     * Implemented by the host chosen by the constructor; onEdit is called straight from its
     * button, the other three only from the confirm button of their dialog.
     */
    public interface GoodsActionListener {
        void onDelete(Product item);

        void onEdit(Product item);

        void onShelve(Product item);

        void onWarehouse(Product item);
    }


}
