/*
 * Form for creating a new shipping address or editing an existing one, chosen by the integer
 * "flag" extra: -1 or -2 means edit, and anything else means add. In edit mode the passed Address
 * fills the fields and the region text, and a delete button appears. The region comes from a
 * three-wheel province/city/district picker built over the CityData tables, and updateCities and
 * updateAreas refill a wheel from a table row. Save validates the form and then posts to either
 * Add or Edit with the access token, while deletion goes through a confirm dialog to
 * deleteAddress.
 */
package com.ralmerex.set;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmerex.model.Address;
import com.ralmerex.myview.AlertDialogBuilder;
import com.ralmerex.myview.ConfirmDialog;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.wheelcity.CityData;
import com.ralmerex.myview.wheelcity.WheelAddressView;
import com.ralmerex.myview.wheelcity.adapter.WheelArrayAdapter;
import com.ralmerex.myview.wheelcity.adapter.WheelTextAdapter;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.DateUtils;
import com.ralmerex.util.PhoneUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

/**
 * @Desc 添加/编辑收货地址Activity
 */
public class AddressEditActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText nameEdit;
	private EditText phoneEdit, detailEdit, zipEdit;
	private RelativeLayout addressLayout;
	TextView addressText;
	private CheckBox defaultCheck;
	private Button deleteButton;

	// 收货地址信息
	Address address = new Address();
	/**
	 * mode holds the "flag" extra. isDefault starts at 0 for a new address and is loaded from the
	 * passed address in edit mode.
	 */
	int mode, isDefault;
	// 地区
	String province, city, area, street, town, remark;

	/**
	 * Only flagEdit and flagEditAlt are ever compared with mode. A missing extra yields 0, which
	 * counts as add mode.
	 */
	private final int flagEdit = -1, flagEditAlt = -2, flagNew = -3,
			flagFive = -5, flagSix = -6;

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initTitle() {
		// initViews branches on mode, so mode must already be set when the views are built.
		mode = getIntent().getIntExtra("flag", 0);
		rightButton.setText("保存");
		if (mode == flagEdit || mode == flagEditAlt) {
			titleView.setText("编辑收货地址");
		} else {
			titleView.setText("新增收货地址");
		}
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_address_edit);
		initViews(view);
		return view;
	}

	@Override
	protected void initViews(View view) {
		addressLayout = (RelativeLayout) view.findViewById(R.id.rlAddress);
		addressText = (TextView) view.findViewById(R.id.tvAddress);
		nameEdit = (EditText) view.findViewById(R.id.etRealName);
		phoneEdit = (EditText) view.findViewById(R.id.etMobile);
		detailEdit = (EditText) view.findViewById(R.id.etAddr);
		zipEdit = (EditText) view.findViewById(R.id.etZip);
		defaultCheck = (CheckBox) view.findViewById(R.id.cbDefault);
		deleteButton = (Button) view.findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);

		if (mode == flagEdit || mode == flagEditAlt) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}

		if (mode == flagEdit || mode == flagEditAlt) {
			address = (Address) getIntent().getSerializableExtra("address");
			isDefault = address.getIs_default();
			if (isDefault == 1) {
				defaultCheck.setChecked(true);
			}
			nameEdit.setText(address.getRealname());
			phoneEdit.setText(address.getMobile());
			detailEdit.setText(address.getAddr());

			// The region text is province, city and area joined with no separator, skipping empty
			// parts. For example, province A, city B and area C show as ABC, and with no province
			// the text is BC. An empty part also leaves its matching field null, which the picker
			// lookup and the Add check both treat as unset.
			String addr = "";
			if (!TextUtils.isEmpty(address.getProvince())) {
				addr = address.getProvince();
				province = address.getProvince();
			}
			if (!TextUtils.isEmpty(address.getCity())) {
				city = address.getCity();
				addr += city;
			}
			if (!TextUtils.isEmpty(address.getArea())) {
				area = address.getArea();
				addr += area;
			}
			addressText.setText(addr);

			if (!TextUtils.isEmpty(address.getZip())) {
				zipEdit.setText(address.getZip());
			}
		}
		addressLayout.setOnClickListener(this);
		defaultCheck.setOnCheckedChangeListener(new EditDefaultCheckedListener(
				this));
	}

	@Override
	protected LoadResult getPageState() {
		return LoadResult.SUCCESS;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The picker dialog's Save is handled by AddressRegionApplyListener, and Cancel by
		// NoOpAddressEditClickListener.
		case R.id.rlAddress:
			View areaCodeView = buildRegionPicker();
			AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(
					AddressEditActivity.this).builder().setTitle("选择地址")
					.setView(areaCodeView).setNegativeButton("取消",
							new NoOpAddressEditClickListener(this));
			alertdialogbuilder.setPositiveButton("保存", new AddressRegionApplyListener(this));
			alertdialogbuilder.show();
			break;
		case R.id.btnDelete:
			new ConfirmDialog(this).builder().setMessage("确定删除该地址？")
					.setPositiveButton(new AddressEditDeleteListener(this)).show();
			break;
		// Save is routed by mode: the two edit modes call submitEdit, and every other mode calls
		// submitAdd.
		case R.id.btnSave:
			if (mode == flagEdit || mode == flagEditAlt) {
				submitEdit();
			} else {
				submitAdd();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The checks run in order (network, name, mobile format via PhoneUtils, province, detail), and
	 * the first failure shows a toast and returns without sending anything. Unlike submitEdit, the
	 * region check here tests the province field rather than the displayed text.
	 */
	private void submitAdd() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}

		if (TextUtils.isEmpty(nameEdit.getText())) {
			AppUtils.showToast("姓名不能为空");
			return;
		}

		if (!PhoneUtils.isMobileNumber(phoneEdit.getText().toString())) {
			AppUtils.showToast("请输入正确的手机号码");
			return;
		}

		if (TextUtils.isEmpty(province)) {
			AppUtils.showToast("地址不能为空");
			return;
		}

		if (TextUtils.isEmpty(detailEdit.getText())) {
			AppUtils.showToast("详细地址不能为空");
			return;
		}

		// city and area stay null if the picker never set them, and they are passed to the request
		// as they are.
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		params.a("realname", nameEdit.getText().toString());
		params.a("province", province);
		params.a("city", city);
		params.a("area", area);
		params.a("addr", detailEdit.getText().toString());
		params.a("zip", zipEdit.getText().toString());
		params.a("mobile", phoneEdit.getText().toString());
		params.a("is_default", "" + isDefault);
		params.a("create_time", DateUtils.getCurrentTime());
		AppUtils.logMessage(">>>" + params.d());

		// The local address object gets the same values that were sent, except user_id and
		// create_time, before the request starts.
		address.setCity(city);
		address.setRealname(nameEdit.getText().toString());
		address.setProvince(province);
		address.setArea(area);
		address.setAddr(detailEdit.getText().toString());
		address.setMobile(phoneEdit.getText().toString());
		address.setIs_default(isDefault);
		address.setZip(zipEdit.getText().toString());

		d_2 f = new d_2();
		f.c("https://api.shop.example/api/UsersAddr/Add", AppPrefs
				.getAccessToken(), params, new AddressSaveCallback(this));
	}

	/**
	 * The checks match submitAdd except for the region, which is tested on the shown region text.
	 * An address loaded with a non-empty city or area therefore passes even when province is null.
	 */
	private void submitEdit() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}

		if (TextUtils.isEmpty(nameEdit.getText())) {
			AppUtils.showToast("姓名不能为空");
			return;
		}

		if (!PhoneUtils.isMobileNumber(phoneEdit.getText().toString())) {
			AppUtils.showToast("请输入正确的手机号码");
			return;
		}

		if (TextUtils.isEmpty(addressText.getText())) {
			AppUtils.showToast("地址不能为空");
			return;
		}

		if (TextUtils.isEmpty(detailEdit.getText())) {
			AppUtils.showToast("详细地址不能为空");
			return;
		}

		b_2 params = new b_2();
		// addr_id comes from the address passed in the intent. Unlike in submitAdd, that object is
		// not updated from the form here.
		params.a("addr_id", "" + address.getAddr_id());
		params.a("user_id", "" + AppPrefs.getUserId());
		params.a("realname", nameEdit.getText().toString());
		params.a("province", province);
		params.a("city", city);
		params.a("area", area);
		params.a("addr", detailEdit.getText().toString());
		params.a("zip", zipEdit.getText().toString());
		params.a("mobile", phoneEdit.getText().toString());
		params.a("is_default", "" + isDefault);
		params.a("create_time", DateUtils.getCurrentTime());
		AppUtils.logMessage(">>>" + params.toString());

		d_2 f = new d_2();
		f
				.c("https://api.shop.example/api/UsersAddr/Edit", AppPrefs
						.getAccessToken(), params, new SaveAddressCallback(this));
	}

	/**
	 * 删除地址
	 */
	final void deleteAddress() {
		// Uses the id of the address loaded in edit mode, sent in the query string with a null
		// parameter argument. DeleteAddressCallback handles the result.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}

		d_2 f = new d_2();
		f.c("https://api.shop.example/api/UsersAddr/Delete?addr_id="
				+ address.getAddr_id(), AppPrefs
				.getAccessToken(), null, new DeleteAddressCallback(this));
	}

	/**
	 * 城市、区域选择器
	 * 
	 * @return View
	 */
	private View buildRegionPicker() {
		View picker = AppUtils.inflateView(R.layout.wheelcity_cities_layout);

		WheelAddressView country = (WheelAddressView) picker
				.findViewById(R.id.wheelcity_country);
		country.setVisibleItems(3);
		country.setViewAdapter(new CountryAdapter(this));

		// The city table is indexed by province index, and the district table by province index
		// then city index, matching the order of CityData.provinces.
		final String cities[][] = CityData.cities;
		final String ccis[][][] = CityData.districts;

		final WheelAddressView city = (WheelAddressView) picker
				.findViewById(R.id.wheelcity_city);
		city.setVisibleItems(0);

		final WheelAddressView ccity = (WheelAddressView) picker
				.findViewById(R.id.wheelcity_ccity);
		ccity.setVisibleItems(0);

		// Each listener receives the wheels and tables given here, so it works on the same picker
		// instances that are returned.
		country.addChangingListener(new ProvinceWheelListener(this, city, cities, country,
				ccity));

		city.addChangingListener(new DistrictWheelListener(this, ccity, ccis, country,
				city));

		ccity.addChangingListener(new AddressEditRegionListener(this, country, city, ccity));

		// Each loop scans every entry, so the last match wins, and a name that is not found leaves
		// its index at 0. The city row searched is the one for the found province. For example, a
		// province at index 2 and a city at cities[2][5] give indices 2 and 5, and then
		// districts[2][5] is scanned for the area. If the province is not found, row 0 is
		// searched.
		int cProvinceIndex = 0, cCityIndex = 0, cDistrictIndex = 0;
		// 获取原省份、城市、区县的索引
		if (province != null) {
			for (int i = 0; i < CityData.provinces.length; i++) {
				if (province.equals(CityData.provinces[i])) {
					cProvinceIndex = i;
				}
			}
		}
		if (this.city != null) {
			for (int i = 0; i < CityData.cities[cProvinceIndex].length; i++) {
				if (this.city.equals(CityData.cities[cProvinceIndex][i])) {
					cCityIndex = i;
				}
			}
		}
		if (area != null) {
			for (int i = 0; i < CityData.districts[cProvinceIndex][cCityIndex].length; i++) {
				if (area.equals(CityData.districts[cProvinceIndex][cCityIndex][i])) {
					cDistrictIndex = i;
				}
			}
		}
		// The indices are applied parent first: province, then city, then district.
		country.setCurrentItem(cProvinceIndex);
		city.setCurrentItem(cCityIndex);
		ccity.setCurrentItem(cDistrictIndex);

		return picker;
	}

	/**
	 * Replaces the wheel's adapter with the row of names at index, sets text size 18 and selects
	 * the first entry. updateAreas does the same with the two-level index into the district table.
	 */
	final void updateCities(WheelAddressView city, String cities[][],
			int index) {
		WheelTextAdapter adapter = new WheelTextAdapter<String>(this,
				cities[index]);
		adapter.setTextSize(18);
		city.setViewAdapter(adapter);
		city.setCurrentItem(0);
	}

	final void updateAreas(WheelAddressView city, String ccis[][][],
			int pIndex, int cIndex) {
		WheelTextAdapter adapter = new WheelTextAdapter<String>(this,
				ccis[pIndex][cIndex]);
		adapter.setTextSize(18);
		city.setViewAdapter(adapter);
		city.setCurrentItem(0);
	}

	/**
	 * Province wheel adapter: both the item count and the item text come from CityData.provinces,
	 * shown with wheelcity_country_layout and its wheelcity_country_name text view.
	 */
	private class CountryAdapter extends WheelArrayAdapter {

		private String countries[] = CityData.provinces;

		protected CountryAdapter(Context context) {
			super(context, R.layout.wheelcity_country_layout, 0);
			setItemTextResource(R.id.wheelcity_country_name);
		}

		@Override
		public View getItemView(int index, View convertView, ViewGroup parent) {
			View v = super.getItemView(index, convertView, parent);
			return v;
		}

		@Override
		public int getItemsCount() {
			return countries.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return countries[index];
		}
	}

	/**
	 * getPageState here always returns SUCCESS, never EMPTY.
	 */
	@Override
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}
}
