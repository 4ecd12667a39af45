/*
 * Shows invitation codes on two pages, used and unused, in a ViewPager whose fragments come from
 * InviteFragmentCache by position. The Used and UnUsed buttons act as tabs. Tapping one moves the
 * selected state to it and switches the pager to page 0 or 1. The right button opens
 * InviteCodeEditActivity to generate a new code. Page changes from the pager are reported to
 * InviteCodePageChangeListener, which is given this activity.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.ralmerex.set.invitation.InviteFragmentCache;
import com.example.online.BaseFragmentActivity;
import com.example.online.R;

public class InviteCodeAdminActivity extends BaseFragmentActivity implements
        OnClickListener {

    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private android.support.v4.app.FragmentTransaction fragmentTransaction;

    private View selectedTab;

    InviteFragmentCache fragmentFactory;

    Button usedButton;
    Button unusedButton;
    Button rightButton;

    @Override
    protected void initLayout() {
        setContentView(R.layout.aty_invite_code_admin);
    }

    @Override
    protected void initViews() {
        usedButton = (Button) findViewById(R.id.btnUsed);
        unusedButton = (Button) findViewById(R.id.btnUnUsed);
        rightButton = (Button) findViewById(R.id.btnSave);

        // The Used tab starts selected to match the pager's initial page 0.
        selectedTab = findViewById(R.id.btnUsed);
        selectedTab.setSelected(true);

        titleView.setText("邀请码管理");

        backButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("生成");

        fragmentFactory = new InviteFragmentCache();

        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(new InviteCodePagerAdapter(
                getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new InviteCodePageChangeListener(
                this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {
        rightButton.setOnClickListener(this);
        usedButton.setOnClickListener(this);
        unusedButton.setOnClickListener(this);
        // super.bindListeners runs after this class's three click listeners are set.
        super.bindListeners();
    }

    @Override
    public void onClick(View v) {

        // Only the tab buttons move the selection; btnSave is excluded so the highlight stays on
        // the tab for the visible page.
        if (v.getId() != R.id.btnSave) {
            selectedTab.setSelected(false);
            selectedTab = v;
            selectedTab.setSelected(true);
        }

        switch (v.getId()) {
        case R.id.btnUsed:
            viewPager.setCurrentItem(0);
            break;
        case R.id.btnUnUsed:
            viewPager.setCurrentItem(1);
            break;
        case R.id.btnSave:
            // No invite_id extra is put, so InviteCodeEditActivity reads 0 and opens in create
            // mode.
            Intent intent = new Intent(this, InviteCodeEditActivity.class);
            startActivity(intent);
            break;
        }
    }

    private class InviteCodePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public InviteCodePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment for each position comes from the activity's InviteFragmentCache.
            return fragmentFactory.getFragment(position);
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match the two tab buttons; positions 0 and 1 correspond to btnUsed and
            // btnUnUsed in onClick.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page titles; the tab buttons serve as the page labels.
            return null;
        }

    }
}
