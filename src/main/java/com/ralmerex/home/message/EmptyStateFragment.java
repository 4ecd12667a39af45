/*
 * A LoadPageFragment page whose getPageState always reports EMPTY; its success view only inflates
 * the layout GoodsEditFragment uses, with nothing bound to it.
 */
package com.ralmerex.home.message;

import android.view.View;

import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppUtils;
import com.example.online.LoadPageFragment;
import com.example.online.R;

public class EmptyStateFragment extends LoadPageFragment {
    @Override
    protected View createSuccessView() {
        return AppUtils.inflateView(R.layout.fragment_goods_scpt);
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        return LoadingStateLayout.LoadResult.EMPTY;
    }
}
