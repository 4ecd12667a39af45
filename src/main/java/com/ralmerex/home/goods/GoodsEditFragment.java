/*
 * Shows a list of products, each row with a name and a checkbox, plus a select-all box and a
 * delete button, inside a LoadPageFragment page. The success view wires the delete button to
 * onClick, the select-all box to SelectAllListener and the list to GoodsAdapter, which reads the
 * shared goods list; each row checkbox gets an ItemCheckListener. Deleting removes each product in
 * selectedGoods from goods and then asks the adapter to redraw.
 */
package com.ralmerex.home.goods;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmerex.model.Product;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppUtils;
import com.example.online.LoadPageFragment;
import com.example.online.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsEditFragment extends LoadPageFragment implements View.OnClickListener {
    /**
     * Backs the adapter; getCount treats null as an empty list, so the list shows zero rows until
     * this is set.
     */
    private List<Product> goods;
    private TextView deleteButton;
    /**
     * Products chosen for deletion; starts as an empty list.
     */
    private List<Product> selectedGoods = new ArrayList<Product>();
    private CheckBox selectAllBox;
    private ListView listView;
    private GoodsAdapter goodsAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // reload is called once the activity exists, so the page starts loading as soon as it is
        // attached.
        reload();
    }

    @Override
    protected View createSuccessView() {
        View view = AppUtils.inflateView(R.layout.fragment_goods_scpt);
        deleteButton = (TextView) view.findViewById(R.id.tvDel);
        deleteButton.setOnClickListener(this);
        selectAllBox = (CheckBox) view.findViewById(R.id.cbAll);
        selectAllBox.setOnCheckedChangeListener(new SelectAllListener(this));
        listView = (ListView) view.findViewById(R.id.lvScpt);
        goodsAdapter = new GoodsAdapter();
        listView.setAdapter(goodsAdapter);
        return view;
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        // The page reports SUCCESS whatever reloadData does.
        reloadData();
        return LoadingStateLayout.LoadResult.SUCCESS;
    }

    private void reloadData() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDel:
                // For each selected product, the inner loop re-checks contains once per element of
                // goods, so equal copies are removed too: goods [A, B, A] with selected [A]
                // becomes [B, A] at j=0, [B] at j=1, and the loop stops at j=2 because the size is
                // now 1.
                for (int i = 0; i < selectedGoods.size(); i++) {
                       for (int j = 0; j <goods.size(); j++) {
                            if (goods.contains(selectedGoods.get(i))) {
                                goods.remove( selectedGoods.get(i));
                            }
                       }
                }

                // notifyDataSetChanged makes the ListView query getCount and getView again, so
                // removed rows disappear.
                goodsAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Called by SelectAllListener with the box's state; the method redraws the rows through the
     * adapter.
     */
    public void refreshList(boolean checked) {
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter over the fragment's goods list; item ids are simply the positions.
     */
    class GoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goods == null ? 0 : goods.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null when goods is null, though getCount reports 0 then, so the list asks
            // for no positions.
            return goods != null ? goods.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Product item = (Product) getItem(position);
            ViewHolder mHolder = null;
            // Rows are recycled: a new row gets its holder and check listener only when first
            // inflated, and a reused row gets its holder back from the view tag.
            if (convertView == null) {
                convertView = AppUtils.inflateView(R.layout.goods_edit_item);
                mHolder = new ViewHolder();
                mHolder.nameView = (TextView) convertView.findViewById(R.id.tvGoodsName);
                mHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbDel);
                mHolder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this,mHolder));
                convertView.setTag(mHolder);
                // The checkbox tag carries the product at the current position and is set again on
                // reuse, so ItemCheckListener reads the product the row now shows.
                mHolder.checkBox.setTag(item);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
                mHolder.checkBox.setTag(item);
            }
            mHolder.nameView.setText(item.getGoods_name());


            return convertView;
        }

        /**
         * Caches a row's views so findViewById runs only when the row is first inflated.
         */
        class ViewHolder {
            private TextView nameView;
            CheckBox checkBox;

            private ViewHolder() {
            }
        }
    }
}
