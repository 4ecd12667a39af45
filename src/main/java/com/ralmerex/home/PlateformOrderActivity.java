/*
 * Hosts the order lists as five status pages in a ViewPager, with a tab row above them and a
 * drop-down menu of four order types. initViews picks the menu title from the stored user type,
 * builds the tabs, stores the starting tab from the intent under order_type, and binds a pager
 * whose pages come from an OrderFragmentFactory. Tab clicks move the pager and the tab highlight
 * together. The order-type header opens the popup, and the popup's item clicks and dismissal are
 * handled by listener classes that hold this activity.
 */
package com.ralmerex.home;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralmerex.adapter.MenuItemAdapter;
import com.ralmerex.home.order.OrderFragmentFactory;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseFragmentActivity;
import com.example.online.R;

import java.util.ArrayList;
import java.util.List;

public class PlateformOrderActivity extends BaseFragmentActivity implements View.OnClickListener {
    private boolean initialized = true ;
    private TextView completeTab ;
    private TextView allTab ;
    private TextView deliverTab ;
    private TextView paymentTab ;
    private TextView receiptTab ;
    /**
     * The one tab view marked selected; every tab click clears it before marking the clicked tab.
     */
    View selectedTab ;
    int currentTab ;
    /**
     * Index into menuTitles for the order type shown in the header.
     */
    int menuPosition ;
    ViewPager viewPager ;
    List<TextView> tabs = new ArrayList<TextView>();
    OrderFragmentFactory orderFragmentFactory ;
    /**
     * Menu entries in the same order as menuPosition, so position 0 is type -1 and position 3 is
     * type -3.
     */
    String[] menuTitles = new String[]{
        "我购买的订单",
        "我卖出的订单",
        "我的店铺订单",
        "分销商的订单" 
    };
    MenuItemAdapter popupAdapter ;
    View orderMenuLayout, titleRightLayout, searchButton ;
    TextView sortView ;
    PopupWindow sortPopup ;
    
    @Override
    protected void initLayout() {
        setContentView(R.layout.aty_platform_order);
    }

    @Override
    protected void initViews() {
        orderMenuLayout = findViewById(R.id.llOrder);
        titleRightLayout = findViewById(R.id.rlTitleRight);
        searchButton = findViewById(R.id.searchButton);
        sortView = (TextView) findViewById(R.id.tvOrderType);
        // The menu starts at the stored type: -1, -4, -2, -3 are positions 0-3.
        int type = AppPrefs.getInt("type", -1);
        // For example, type -3 gives position 3 and shows the fourth title; any type outside -4,
        // -2 and -3 falls back to 0.
        menuPosition = type == -4 ? 1 : type == -2 ? 2 : type == -3 ? 3 : 0;
        sortView.setText(menuTitles[menuPosition]);
        backButton.setVisibility(View.GONE);
        orderMenuLayout.setVisibility(View.VISIBLE);
        orderMenuLayout.setOnClickListener(this);
        titleRightLayout.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        // Tabs must be built before the adapter is set and before tabs.get below, since getCount
        // returns tabs.size().
        initTabs();
        
        // The position extra must be 0 to 4, or tabs.get throws; it is also saved under
        // order_type.
        currentTab = getIntent().getIntExtra("position", 0) ;
        AppPrefs.setInt("order_type", currentTab);
        orderFragmentFactory = new OrderFragmentFactory();
        viewPager = (ViewPager) findViewById(R.id.vpPurchar);
        viewPager.setAdapter(new PlateformOrderPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new PlatformOrderPageListener(this));
        selectedTab = tabs.get(currentTab) ;
        selectedTab.setSelected(true);
        viewPager.setCurrentItem(currentTab);
        initPopup();
    }
    
    class PlateformOrderPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public PlateformOrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int position) {
            return orderFragmentFactory.getFragment(position) ;
        }

        @Override
        public int getCount() {
            // Five pages, one per tab added in initTabs.
            return tabs.size();
        }

        // The pager finds a page's fragment by this id; a new factory's pages get new ids, so the
        // fragments of the old factory are not taken up again after the order type changes.
        @Override
        public long getItemId(int position) {
            // For example, with an identity hash of 100 the pages get ids 500 to 504, and with 200
            // they get 1000 to 1004; since positions stay below 5, no two position and factory
            // pairs share an id.
            return position + 5L * System.identityHashCode(orderFragmentFactory);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the separate tab views, so the pager has none.
            return null;
        }
        
    }
    
    private void initPopup(){
        View view = AppUtils.inflateView(R.layout.pop_price) ;
        // The popup is created once; later calls reuse it and keep its first content view.
        if (sortPopup == null) {
            sortPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) ;
        }
        sortPopup.setAnimationStyle(R.style.menuAnimBottom);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        popupAdapter = new MenuItemAdapter(this) ;
        popupAdapter.setItems(menuTitles);
        listView.setAdapter(popupAdapter);
        listView.setOnItemClickListener(menuItemClickListener);
        //使其聚焦  
        sortPopup.setFocusable(true);  
        // 设置允许在外点击消失
        sortPopup.setOutsideTouchable(true) ;
        
        //设置背景透明
        ColorDrawable dw = new ColorDrawable(0);  
        // A background drawable is needed for outside touches and the back key to dismiss a
        // PopupWindow on older platform versions; colour 0 keeps it transparent.
        sortPopup.setBackgroundDrawable(dw);
        sortPopup.setOnDismissListener(new PlatformOrderDismissListener(this));
    }
    
    /**
     * Set by a field initializer at construction, so it exists when initPopup attaches it to the
     * menu list.
     */
    private AdapterView.OnItemClickListener menuItemClickListener = new PlatformOrderItemClickListener(this);
    

    @Override
    protected void initData() {
      
    }

    @Override
    protected void bindListeners() {
        searchButton.setOnClickListener(new OpenOrderSearchListener(this));
    }
    
   

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvPayment:
            // Each tab case clears the old highlight, marks the clicked tab and moves the pager to
            // that tab's index in tabs.
            selectedTab.setSelected(false);
            selectedTab = v ;
            selectedTab.setSelected(true);
            viewPager.setCurrentItem(1);
            currentTab = 1 ;
            break;
        case R.id.tvAll:
            selectedTab.setSelected(false);
            selectedTab = v ;
            selectedTab.setSelected(true);
            viewPager.setCurrentItem(0);
            currentTab = 0 ;
            break;
        case R.id.tvDeliver:
            selectedTab.setSelected(false);
            selectedTab = v ;
            selectedTab.setSelected(true);
            viewPager.setCurrentItem(2);
            currentTab = 2 ;
            break;
        case R.id.tvReceipt:
            selectedTab.setSelected(false);
            selectedTab = v ;
            selectedTab.setSelected(true);
            viewPager.setCurrentItem(3);
            currentTab = 3 ;
            break;
        case R.id.tvComplete:
            selectedTab.setSelected(false);
            selectedTab = v ;
            selectedTab.setSelected(true);
            viewPager.setCurrentItem(4);
            currentTab = 4 ;
            break;
        case R.id.llOrder:
            if (!AppUtils.isNetworkConnected()) {
                AppUtils.showToastResId(R.string.not_network);
                return ;
            }
            // The popup drops below orderMenuLayout, shifted right by the header's x position on
            // screen.
            int[] location = new int[2] ;
            v.getLocationOnScreen(location);
            // The header stays marked selected while the popup is open.
            sortView.setSelected(true);
            sortPopup.showAsDropDown(orderMenuLayout, location[0], 0);
            break;
        default:
            break;
        }
    }
    
    private void initTabs() {
       allTab = (TextView) findViewById(R.id.tvAll);
       paymentTab = (TextView) findViewById(R.id.tvPayment);
       deliverTab = (TextView) findViewById(R.id.tvDeliver);
       receiptTab = (TextView) findViewById(R.id.tvReceipt);
       completeTab = (TextView) findViewById(R.id.tvComplete);        
       allTab.setOnClickListener(this);
       paymentTab.setOnClickListener(this);
       deliverTab.setOnClickListener(this);
       receiptTab.setOnClickListener(this);
       completeTab.setOnClickListener(this);
       // Adding order sets the indices 0 to 4, which must match the pages chosen in onClick and
       // the position extra.
       tabs.add(allTab) ;
       tabs.add(paymentTab) ;
       tabs.add(deliverTab) ;
       tabs.add(receiptTab) ;
       tabs.add(completeTab) ;
    }

}
