/*
 * Hosts a two-page ViewPager of goods fragments under two tab buttons, plus a search button.
 * initViews resets the shared store_area preference to 0, marks the first tab selected and shows
 * the optional title extra. It then attaches a FragmentPagerAdapter that asks HomeFragmentFactory
 * for the fragment at each position. bindListeners sends the back, tab and search clicks to
 * onClick, which moves the selection highlight and then switches page, opens GoodsSearchActivity
 * or finishes.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ralmerex.home.goods.HomeFragmentFactory;
import com.ralmerex.util.AppPrefs;
import com.example.online.BaseFragmentActivity;
import com.example.online.R;

/**
 * 商品销售界面, 通过ViewPager承载两个商品Fragment
 */
public class GoodsSaleActivity extends BaseFragmentActivity implements View.OnClickListener
{

    // 当前选中的标签按钮
    private View selectedTab;

    /**
     * Built in initViews before the adapter is set, because the adapter reads it lazily in getItem
     * whenever the pager asks for a page.
     */
    HomeFragmentFactory fragmentProvider;

    Button usedButton, unusedButton;

    private ViewPager viewPager;

    private View searchEdit, searchButton;

    private String title;

    @Override
    protected void initLayout() {
        setContentView(R.layout.aty_goods_sale);
    }

    @Override
    protected void initViews()
    {
        // Resets store_area to 0 each time this screen builds its views; GoodsSearchActivity reads
        // this key in initTitle and sends it as store_area.
        AppPrefs.setInt("store_area", 0);

        usedButton = (Button) findViewById(R.id.btnUsed);
        unusedButton = (Button) findViewById(R.id.btnUnUsed);
        // The first tab starts selected, matching the pager's default page 0.
        selectedTab = usedButton;

        selectedTab.setSelected(true);

        title = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(title))
            titleView.setText(title);

        searchEdit = findViewById(R.id.searchEdit);
        searchButton = findViewById(R.id.ibSearch);
        searchEdit.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);

        fragmentProvider = new HomeFragmentFactory();
        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(new GoodsSalePagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new GoodsSalePageChangeListener(this));
    }

    @Override
    protected void initData()
    {
    }

    @Override
    protected void bindListeners()
    {
        backButton.setOnClickListener(this);
        usedButton.setOnClickListener(this);
        unusedButton.setOnClickListener(this);

        searchButton.setOnClickListener(this);

        super.bindListeners();
    }

    @Override
    public void onClick(View v)
    {
        // Any clicked view other than the search button takes the selected state over from the
        // previous selectedTab.
        if (v.getId() != R.id.ibSearch)
        {
            selectedTab.setSelected(false);
            selectedTab = v;

            selectedTab.setSelected(true);
        }

        switch (v.getId())
        {
            case R.id.btnUsed:
                viewPager.setCurrentItem(0);
                break;

            case R.id.btnUnUsed:
                viewPager.setCurrentItem(1);
                break;

            case R.id.ibSearch:
                Intent intent = new Intent(this, GoodsSearchActivity.class);
                startActivity(intent);
                break;

            case R.id.backButton:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 商品页面的ViewPager适配器
     */
    private class GoodsSalePagerAdapter extends FragmentPagerAdapter
    {
        public GoodsSalePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Position 0 or 1 (getCount is 2) is passed straight to the factory;
            // FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem
            // normally runs once per position.
            return fragmentProvider.getFragment(position);
        }

        @Override
        public int getCount()
        {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

}
