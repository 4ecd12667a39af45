/*
 * Binds each Product to one commodity row, turning its fields into labelled text and loading its
 * default picture through the supplied ImageLoader. getView reads the row's item through getItem
 * and caches the eight child views in a holder kept in the row's tag. Every field is written on
 * every bind, including in the empty-value branches. As a result, a recycled row never keeps
 * another product's text, status label or picture.
 */
package com.ralmerex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerex.model.Product;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.R;

import java.util.List;

/**
 * Product rows with image, name, codes, price, stock and spec. setData does not refresh, so
 * callers must call notifyDataSetChanged.
 */
public class ProductAdapter extends BaseAdapter {

    private Context context;
    private List<Product> products;
    private ImageLoader imageLoader;

    class ProductHolder {
        ImageView image;
        TextView name;
        TextView status;
        TextView barcode;
        TextView goodsSn;
        TextView price;
        TextView stockValue;
        TextView specValue;
    }

    public ProductAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public void setData(List<Product> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        if (products == null) {
            return 0;
        }
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // getItem has no null check, but it is reached here only for positions below getCount,
        // which is zero while the list is null.
        Product item = (Product) getItem(i);
        ProductHolder holder;
        if (view == null) {
            holder = new ProductHolder();
            view = AppUtils.inflateView(R.layout.commodity_item);
            holder.image = (ImageView) view.findViewById(R.id.ivPic);
            holder.name = (TextView) view.findViewById(R.id.tvName);
            holder.status = (TextView) view.findViewById(R.id.tvStatue);
            holder.barcode = (TextView) view.findViewById(R.id.tvBarcode);
            holder.goodsSn = (TextView) view.findViewById(R.id.tvGoodsSn);
            holder.price = (TextView) view.findViewById(R.id.tvPrice);
            holder.stockValue = (TextView) view.findViewById(R.id.tvStockValue);
            holder.specValue = (TextView) view.findViewById(R.id.tvSpeValue);
            view.setTag(holder);
        } else {
            holder = (ProductHolder) view.getTag();
        }

        if (!TextUtils.isEmpty(item.getGoods_name())) {
            holder.name.setText(item.getGoods_name() + "");
        } else {
            holder.name.setText("");
        }
        // An empty code keeps its label prefix with nothing after it, rather than hiding the line.
        if (!TextUtils.isEmpty(item.getBarcode())) {
            holder.barcode.setText("条形码：" + item.getBarcode());
        } else {
            holder.barcode.setText("条形码：");
        }
        if (!TextUtils.isEmpty(item.getGoods_sn())) {
            holder.goodsSn.setText("编码：" + item.getGoods_sn());
        } else {
            holder.goodsSn.setText("编码：");
        }
        // The status label is visible only for reserved products and is hidden otherwise.
        if (!item.isIs_reserved()) {
            holder.status.setVisibility(View.GONE);
        } else {
            holder.status.setVisibility(View.VISIBLE);
        }
        // The price is the market price, formatted by AppUtils.formatNumber and shown after a
        // label and a currency sign.
        holder.price.setText("零售价：￥" + AppUtils.formatNumber(item.getMktprice()));
        // Appending an empty string turns the stock value into a String, so setText shows it as
        // plain text.
        holder.stockValue.setText(item.getStore_num() + "");
        // Without a spec string, the row shows a fixed default label.
        if (!TextUtils.isEmpty(item.getShow_spec())) {
            holder.specValue.setText(item.getShow_spec() + "");
        } else {
            holder.specValue.setText("默认");
        }
        // An empty image address falls back to the bundled drawable instead of calling the loader.
        if (!TextUtils.isEmpty(item.getImg_default())) {
            imageLoader.loadImage(holder.image, item.getImg_default());
        } else {
            holder.image.setImageResource(R.drawable.icon_tpjzsb_s);
        }

        return view;
    }
}
