/*
 * Shows a two-column category picker: parent categories on the left and the selected parent's
 * children on the right. getPageState passes the list request to FinalHttp with
 * CategoryListCallback and maps pageState to the load result. initViews builds both lists from the
 * categories field, marking the parent and child given by the parentcateid and cate_id extras.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralmerex.adapter.CategoryMenuAdapter;
import com.ralmerex.adapter.CategorySelectAdapter;
import com.ralmerex.model.Category;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.FinalHttp;
import net.afinal.f.b_2;

import java.util.List;

/**
 * 分类选择页面
 */
public class CategoryActivity extends BaseActivity {


    CategorySelectAdapter parentAdapter;
    CategoryMenuAdapter childAdapter;
    List<Category> categories;
    /**
     * Index of the parent whose children fill the right list; it stays 0 unless a match is found.
     */
    int selectedIndex;
    private int cateId;
    private int parentCateId;
    private AdapterView.OnItemClickListener parentItemClickListener = new CategoryItemClickListener(this);
    private AdapterView.OnItemClickListener childItemClickListener = new CategoryChildClickListener(this);

    @Override
    protected View createContentView() {
        View view = AppUtils.inflateView(R.layout.double_list);
        initViews(view);
        return view;
    }

    @Override
    protected void initTitle() {
        titleView.setText("商品分类");

    }

    @Override
    protected void initViews(View view) {
        cateId = getIntent().getIntExtra("cate_id", 0);
        parentCateId = getIntent().getIntExtra("parentcateid", 0);

        ListView parentListView = (ListView) view.findViewById(R.id.parentList);
        ListView childListView = (ListView) view.findViewById(R.id.childrenList);

        parentAdapter = new CategorySelectAdapter(this);
        parentAdapter.setCategoriesAndSelection(categories, parentCateId);
        parentListView.setAdapter(parentAdapter);
        parentListView.setOnItemClickListener(parentItemClickListener);

        childAdapter = new CategoryMenuAdapter(this);
        AppUtils.logMessage("cate_id>>>" + cateId);
        AppUtils.logMessage("parentcateid>>>>" + parentCateId);
        // The loop requires categories to be non-null and keeps the last index whose cate_id
        // equals parentCateId. With cate_ids 10, 20, 30 and parentCateId 20 it picks 1; with no
        // match it stays 0, the first parent.
        for (int i = 0; i < categories.size(); i++) {
            if (parentCateId == categories.get(i).getCate_id()) {
                selectedIndex = i;
            }
        }
        // The size test keeps get(selectedIndex) off an empty list; when it fails, the child
        // adapter gets no categories.
        if (categories != null && categories.size() > 0) {
            childAdapter.setCategoriesAndSelection(categories.get(selectedIndex).getChildren(), cateId);
        }

        childListView.setOnItemClickListener(childItemClickListener);
        childListView.setAdapter(childAdapter);
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return LoadingStateLayout.LoadResult.ERROR;
        }

        requestCategories();

        // pageState 5 gives SUCCESS, 4 gives EMPTY, and anything else gives ERROR.
        return pageState == 5 ? LoadingStateLayout.LoadResult.SUCCESS : pageState == 4 ? LoadingStateLayout.LoadResult.EMPTY : LoadingStateLayout.LoadResult.ERROR;
    }

    private void requestCategories() {
        b_2 params = new b_2();
        // The empty holder is only logged; null is passed to FinalHttp, so the request carries the
        // access token and no parameters.
        AppUtils.logMessage(">>>" + params.toString());
        net.afinal.FinalHttp finalHttp = new FinalHttp();
        finalHttp.b("https://api.shop.example/api/Category/GetList", AppPrefs.getAccessToken(), null, new CategoryListCallback(this));

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    @Override
    protected View createEmptyView() {
        return AppUtils.inflateView(R.layout.loadpage_empty);
    }


}
