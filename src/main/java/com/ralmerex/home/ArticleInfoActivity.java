/*
 * Hosts an ArticleInfoFragment under a titled bar with a visible back button; initLayout sets the
 * shared model layout and initData adds the fragment into its layout_view container.
 */
package com.ralmerex.home;

import android.view.View;

import com.example.online.BaseFragmentActivity;
import com.example.online.R;

public class ArticleInfoActivity extends BaseFragmentActivity {
    @Override
    protected void initLayout() {
        setContentView(R.layout.aty_model);
    }

    @Override
    protected void initViews() {
        titleView.setText("系统文章");
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().add(R.id.layout_view, new ArticleInfoFragment()).commit();
    }
}
