/*
 * Two-tab coupon screen: a ViewPager takes its pages from TabFragmentFactory, and two buttons
 * serve as the tab headers. A button click marks that button selected and moves the pager to the
 * matching page. Page changes go to CouponPageChangeListener, which holds this activity.
 * selectedTab remembers the highlighted button so it can be deselected on the next click.
 */
package com.ralmerex.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.ralmerex.store.fragment.TabFragmentFactory;
import com.example.online.BaseFragmentActivity;
import com.example.online.R;

public class CouponActivity extends BaseFragmentActivity implements View.OnClickListener {
    TabFragmentFactory fragmentFactory;
    Button unusedButton;
    /**
     * selectedTab starts as the btnUsed view, which matches pager page 0.
     */
    private View selectedTab;
    private ViewPager viewPager;
    Button usedButton;

    private class CouponPagerAdapter extends FragmentPagerAdapter {
        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Receives position 0 or 1, as limited by getCount.
            return CouponActivity.this.fragmentFactory.getFragment(position);
        }

        @Override
        public int getCount() {
            // Fixed at two pages to match the two buttons. onClick maps btnUsed to 0 and btnUnUsed
            // to 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.aty_coupon);
    }

    @Override
    protected void initViews() {
        this.usedButton = (Button) findViewById(R.id.btnUsed);
        this.unusedButton = (Button) findViewById(R.id.btnUnUsed);
        // Looks up the same btnUsed view that usedButton already holds, so both fields refer to
        // one view.
        this.selectedTab = findViewById(R.id.btnUsed);
        this.selectedTab.setSelected(true);
        titleView.setText("优惠券");
        backButton.setVisibility(View.VISIBLE);
        this.fragmentFactory = new TabFragmentFactory();
        this.viewPager = (ViewPager) findViewById(R.id.vp);
        this.viewPager.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
        this.viewPager.setOnPageChangeListener(new CouponPageChangeListener(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListeners() {
        this.usedButton.setOnClickListener(this);
        this.unusedButton.setOnClickListener(this);
        // The two button listeners are set before the base class's own bindings run.
        super.bindListeners();
    }

    public void onClick(View v) {
        // The old tab is deselected first. Clicking the button that is already selected deselects
        // and then reselects the same view, so it stays selected.
        this.selectedTab.setSelected(false);
        this.selectedTab = v;
        this.selectedTab.setSelected(true);
        switch (v.getId()) {
            case R.id.btnUsed:
                this.viewPager.setCurrentItem(0);
                return;
            case R.id.btnUnUsed:
                this.viewPager.setCurrentItem(1);
                return;
            // Any other id changes the selection but leaves the pager where it is.
            default:
                return;
        }
    }
}
