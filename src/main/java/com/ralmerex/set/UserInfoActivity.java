/*
 * Shows and edits the signed-in user's profile. getPageState fetches the profile over the network.
 * initViews fills the labels and edit boxes from userInfo when it is set, then routes the avatar,
 * sex, birthday and address rows to onClick, which opens a picker for each. A chosen photo comes
 * back through onActivityResult, is shrunk and re-encoded by saveToStorage and compressAndSave,
 * and lands in photoBase64. saveUserInfo later gathers the form, the province, city and county
 * fields and that Base64 text into one JSON string and sends it.
 */
package com.ralmerex.set;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmerex.goods.adapter.SelectTypeAdapter;
import com.ralmerex.model.MusUsersEntity;
import com.ralmerex.myview.ActionSheet;
import com.ralmerex.myview.AlertDialogBuilder;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.myview.NoScrollListView;
import com.ralmerex.myview.wheelcity.CityData;
import com.ralmerex.myview.wheelcity.WheelAddressView;
import com.ralmerex.myview.wheelcity.adapter.WheelArrayAdapter;
import com.ralmerex.myview.wheelcity.adapter.WheelTextAdapter;
import com.ralmerex.myview.DateValidator;
import com.ralmerex.myview.wheelview.WheelItem;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.ralmerex.util.ScreenInfo;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.afinal.d_2;
import net.afinal.f.b_2;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loads avatar images into avatarView and resolves album Uris to file paths.
     */
    private ImageLoader avatarLoader;
    private TextView userNameView;
    private ImageView avatarView;
    TextView sexView;
    TextView birthdayView;
    private EditText idcardEdit;
    private EditText companyNameEdit;
    TextView addressView;
    private EditText addressDetailEdit;
    private TextView telView;
    private EditText weixinEdit;
    private EditText qqEdit;
    private EditText emailEdit;
     /**
      * Sex code shown and sent on save: 0 is 保密, 1 is 男, 2 is 女, matching both initViews and the
      * sex sheet. These fields are package-private, so classes in this package can read and set
      * them.
      */
     int sex;
    /**
     * Current region selection. Each stays null when the profile lacks it and is then left out of
     * the saved JSON.
     */
    String province;
    String city;
    String county;
    String town;
    String village;
   MusUsersEntity userInfo;
   private RelativeLayout avatarLayout;
   private RelativeLayout sexLayout;
   private RelativeLayout birthdayLayout;
   private RelativeLayout addressLayout;
    /**
     * Request codes compared with requestCode in onActivityResult.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_CROP = 2;
    public static final int REQUEST_ALBUM = 3;
    Uri photoUri;
    /**
     * Path of the camera output file. It must be set before the REQUEST_CAMERA result arrives,
     * because onActivityResult loads and compresses that path.
     */
    String photoPath;
    /**
     * Base64 image text produced by compressAndSave. It stays null until a picture has been
     * processed, which keeps avatar out of the save request.
     */
    private String photoBase64;
    String remark;

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    @Override
    protected void initTitle() {
        titleView.setText("个人信息");
        // The title bar's right button is made visible and sent to the same onClick as the row
        // clicks.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        View view = AppUtils.inflateView(R.layout.fragment_user_info);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        avatarView = ((ImageView) view.findViewById(R.id.ivAvatar));
        userNameView = ((TextView) view.findViewById(R.id.tvUserName));
        sexView = ((TextView) view.findViewById(R.id.tvSex));
        birthdayView = ((TextView) view.findViewById(R.id.tvBirthday));
        idcardEdit = ((EditText) view.findViewById(R.id.etIdcard));
        companyNameEdit = ((EditText) view.findViewById(R.id.etCompanyName));
        addressView = ((TextView) view.findViewById(R.id.tvAddress));
        addressDetailEdit = ((EditText) view.findViewById(R.id.etAddr));
        telView = ((TextView) view.findViewById(R.id.tvTel));
        qqEdit = ((EditText) view.findViewById(R.id.etQq));
        weixinEdit = ((EditText) view.findViewById(R.id.etWeixin));
        emailEdit = ((EditText) view.findViewById(R.id.etEmail));

        avatarLoader = new ImageLoader();

        // When userInfo is null, as before any profile has arrived, every label keeps its layout
        // default and only the row click listeners are attached.
        if (userInfo != null) {
            userNameView.setText(userInfo.getUserName());
            sex = userInfo.getSex();
            // An unknown code leaves the sex label as it is, while sex still holds that code and
            // is sent back on save.
            switch (sex) {
                case 0:
                    sexView.setText("保密");
                    break;
                case 1:
                    sexView.setText("男");
                    break;
                case 2:
                    sexView.setText("女");
                    break;

                default:
                    break;
            }
            if(!TextUtils.isEmpty(userInfo.getBirthday())) {
                // Only the part before T is kept, so a value such as 1990-05-12T00:00:00 shows as
                // 1990-05-12, the yyyy-MM-dd form that the birthday picker parses.
                String[] times = userInfo.getBirthday().split("T");
                birthdayView.setText(times[0]);
            }

            if(!TextUtils.isEmpty(userInfo.getIdcard())) {
                idcardEdit.setText(userInfo.getIdcard());
            }
            if(!TextUtils.isEmpty(userInfo.getCompanyName())) {
                companyNameEdit.setText(userInfo.getCompanyName());
            }
            // The region parts are joined with no separator. Only the non-empty ones are copied
            // into the fields, so a missing province leaves province null while city and county
            // can still appear in the label.
            String address = "";
            if(!TextUtils.isEmpty(userInfo.getProvince())) {
                address = userInfo.getProvince();
                province =userInfo.getProvince();
            }
            if(!TextUtils.isEmpty(userInfo.getCity())) {
                city =userInfo.getCity();
                address += city;
            }
            if(!TextUtils.isEmpty(userInfo.getCounty())) {
                county =userInfo.getCounty();
                address += county;
            }
            addressView.setText(address);
            if(!TextUtils.isEmpty(userInfo.getAddr())) {
                addressDetailEdit.setText(userInfo.getAddr());
            }
            if(!TextUtils.isEmpty(userInfo.getMobile())) {
                telView.setText(userInfo.getMobile());
            }
            if(!TextUtils.isEmpty(userInfo.getQq())) {
                qqEdit.setText(userInfo.getQq());
            }
            if(!TextUtils.isEmpty(userInfo.getEmail())) {
                emailEdit.setText(userInfo.getEmail());
            }

            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                avatarLoader.loadImage(avatarView, userInfo.getAvatar());
            }
            if (!TextUtils.isEmpty(userInfo.getWxInfo())) {
                weixinEdit.setText(userInfo.getWxInfo());
            }
        }


        // The rows are wired after the form is filled, and every one of them is handled by
        // onClick.
        avatarLayout = (RelativeLayout) view.findViewById(R.id.rlAvatar);
        avatarLayout.setOnClickListener(this);
        sexLayout = (RelativeLayout) view.findViewById(R.id.rlSex);
        sexLayout.setOnClickListener(this);
        birthdayLayout = (RelativeLayout) view.findViewById(R.id.rlBirthday);
        birthdayLayout.setOnClickListener(this);
        addressLayout = (RelativeLayout) view.findViewById(R.id.rlAddress);
        addressLayout.setOnClickListener(this);
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        LoadingStateLayout.LoadResult result;
        // Offline, no request is made: a toast is shown and the page reports ERROR.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            result = LoadingStateLayout.LoadResult.ERROR;
        }else {
            requestUserInfo();
            // pageState is read as soon as requestUserInfo returns. 5 reports SUCCESS, 4 reports
            // EMPTY, and anything else reports ERROR.
            if (pageState == 5) {
                result = LoadingStateLayout.LoadResult.SUCCESS;
            }else if( pageState == 4){
                result = LoadingStateLayout.LoadResult.EMPTY;
            }else {
                result = LoadingStateLayout.LoadResult.ERROR;
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                saveUserInfo();
                break;
            case R.id.rlSex:
                // The sex options are shown in an action sheet. The order 保密, 男, 女 lines up with
                // codes 0, 1 and 2 as initViews uses them, and data.length is passed with the
                // view.
                View view = AppUtils.inflateView(R.layout.price_packages);
                NoScrollListView listView = (NoScrollListView)view.findViewById(R.id.listView);
                SelectTypeAdapter adapter = new SelectTypeAdapter(this);
                listView.setAdapter(adapter);
                String[] data = new String[]{"保密","男","女"};
                adapter.setTypes(data);
                ActionSheet alert = new ActionSheet(this)
                        .create().setTitle("请选择操作")
                        .setCancelable(true).setCanceledOnTouchOutside(true)
                        .addView(view, data.length);
                listView.setOnItemClickListener(new AreaPickerItemClickListener(this, alert , data));
                alert.showItems();
                break;
            case R.id.rlAddress:
                // The picker is built fresh on each tap, so it opens on the current province, city
                // and county fields.
                View picker = createAddressPickerView();
                AlertDialogBuilder dialog = new AlertDialogBuilder(this)
                        .builder()
                        .setTitle("选择地址")
                        .setView(picker)
                        .setNegativeButton("取消", new AddressCancelClickListener(this));
                dialog.setPositiveButton("保存", new ApplyRegionClickListener(this));
                dialog.show();
                break;
            case R.id.rlAvatar:
                new ActionSheet(this).create()
                        .setTitle("请选择操作")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheet.SheetColor.Black , new CameraCaptureListener(this))
                        .addSheetItem("相册", ActionSheet.SheetColor.Black, new AlbumPickListener(this))
                        .showItems();
                break;

            case R.id.rlBirthday:
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                View timePickerView = AppUtils.inflateView(R.layout.timepicker);
                ScreenInfo screenInfo = new ScreenInfo(UserInfoActivity.this);
                final WheelItem wheelItem = new WheelItem(timePickerView);
                wheelItem.screenHeight = screenInfo.getHeight();

                // The birthday label seeds the picker. If it is empty or not a valid yyyy-MM-dd
                // date, the Calendar keeps the current date, so the picker opens on today.
                String csrq = birthdayView.getText().toString();

                Calendar calendar = Calendar.getInstance();
                if(DateValidator.isValidDate(csrq, "yyyy-MM-dd")) {
                    try {
                        // sdf uses the same pattern that DateValidator just checked; a
                        // ParseException is only printed and leaves the current date.
                        calendar.setTime(sdf.parse(csrq));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so May arrives as 4, and initDatePicker receives
                // the value unchanged.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                wheelItem.initDatePicker(year, month, day);
                AlertDialogBuilder timedialog = new AlertDialogBuilder(UserInfoActivity.this)
                        .builder()
                        .setTitle("选择时间")
                        .setView(timePickerView)
                        .setNegativeButton("取消", new NoOpUserInfoClickListener(this));
                timedialog.setPositiveButton("保存", new WheelPickerConfirmListener(this, wheelItem));
                timedialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CAMERA:

                avatarLoader.loadImage(avatarView, "file://" + photoPath);
                saveToStorage(photoPath);

                break;
            case REQUEST_ALBUM:

                Uri uri = data.getData();
                // The album returns a Uri; avatarLoader resolves it to a file path, because
                // compressAndSave and fileToBase64 read plain paths.
                String path = avatarLoader.getPathFromUri(this, uri);
                AppUtils.logMessage("path>>>>" + path);
                avatarLoader.loadImage(avatarView, "file://" + path);
                saveToStorage(path);

                break;

            default:
                break;
            }
        }
    }

    /**
     * 存入sdcard
     */
    public void saveToStorage(String filePath) {
        // Without mounted external storage, a toast is shown and photoBase64 keeps its previous
        // value. The /czy/myimg/ folder is created first because compressAndSave writes its JPEG
        // there when the image is wider than 800 pixels.
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {

            Toast.makeText(this, "抱歉，內存卡不能用！", Toast.LENGTH_LONG).show();
            return;
        } else {
            String picPath =  Environment.getExternalStorageDirectory()
                    + "/czy/myimg/";
            File dir = new File(picPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            compressAndSave(filePath);
        }
    }
    /**
     * Reads the whole file into one array sized by available() and encodes it. Any IOException,
     * such as a missing file, yields null.
     */
    public static String fileToBase64(String filePath) {
        byte[] data = null;
        try {
            InputStream  in = new FileInputStream(filePath);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // 对字节数组进行Base64编码,默认Base64会在后面添加换行标签'\n' ;
        // Base64.NO_WRAP去掉换行标签;
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Scales both axes by the same factor, so the aspect ratio holds: a 750x1000 bitmap with
     * newWidth 800 gets a factor of about 1.067 and becomes about 800x1067. A null input gives
     * null. origin is recycled whenever a new bitmap is made, so callers must not use it
     * afterwards.
     */
    public Bitmap scaleBitmap(Bitmap origin, int newWidth) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);// 产生缩放后的Bitmap对象
        Bitmap newBitmap = Bitmap.createBitmap(origin, 0, 0, width, height,
                matrix, true);
        if (newBitmap != origin) {
            origin.recycle();// 释放Bitmap
        }
        return newBitmap;
    }

    public void compressAndSave(String srcPath) {

        // Decodes in two steps. The first pass reads only the bounds to learn the width; the
        // second decodes with a power-of-two inSampleSize. Over 800 pixels wide, the image is
        // scaled to exactly 800 wide, re-encoded as JPEG under 200 KB, written to a timestamped
        // file and turned into Base64 from that file. Otherwise the original file is turned into
        // Base64 unchanged.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

        int w = newOpts.outWidth;
        int f = 800;
        int size = 1;
        AppUtils.logMessage("w>>>>"+w);
        if (w <= f) {//如果宽度大的话根据宽度固定大小缩放
            size = 1; //表示不缩放

        }else {
            // size is the smallest power of two not below w/800. For w = 3000, the ratio 3.75
            // gives log2 of about 1.91, ceil 2, so size is 4 and the decode is about 750 wide. For
            // w = 1600, the ratio is exactly 2, so size is 2.
            double i = w / (f *1.0);
            double j = Math.log(i) / Math.log(2);
            size = (int) Math.pow(2 , Math.ceil(j));//生成2的次方数
            AppUtils.logMessage("size>>>>"+size);
        }
        //此时把opnions.inJustDecodeBounds 设回false
        newOpts.inJustDecodeBounds = false;
        //重新读入图片，把options进行压缩计算
        newOpts.inSampleSize = size;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        // A width of 800 or less skips scaling and re-encoding, so photoBase64 holds the source
        // file as it is, whatever its format.
        if (w > 800) {
            // 开始压缩
            Bitmap newBitmap = scaleBitmap(bitmap, 800);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法
            // Each pass re-encodes at the current quality and then lowers it by 5. The passes
            // therefore run at 100, 95, 90 and so on until the bytes fit in 200 * 1024 = 204800.
            int options = 100;
            while (baos.toByteArray().length > 200 * 1024) {
                baos.reset();// 重置baos即清空baos
                newBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%
                                                                                // ，把压缩后的数据存放到baos中
                options -= 5;// 每次压缩减少5
            }
            try {
                // The current time in milliseconds names the file, so each saved photo gets its
                // own name in /czy/myimg/.
                Long tsLong = new Date().getTime();
                FileOutputStream fos;
                fos = new FileOutputStream(Environment
                        .getExternalStorageDirectory()
                        + "/czy/myimg/"
                        + tsLong
                        + ".jpg");
                try {
                    baos.writeTo(fos);
                } finally {
                    fos.close();
                }
                AppUtils.logMessage("fileName>>>>" + fileToBase64(Environment
                        .getExternalStorageDirectory()
                        + "/czy/myimg/"
                        + tsLong
                        + ".jpg"));
                // photoBase64 is read back from the written file rather than from baos. If writing
                // throws, the catch below leaves photoBase64 as it was.
                photoBase64 = fileToBase64(Environment
                        .getExternalStorageDirectory()
                        + "/czy/myimg/"
                        + tsLong
                        + ".jpg");

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    baos.flush();// 分别flush，close
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            photoBase64 = fileToBase64(srcPath);
            AppUtils.logMessage("srcPath>>>>" + fileToBase64(srcPath));
        }

    }


    private void requestUserInfo() {

        // Sends the stored user id with the shared access token through httpClient.b and hands the
        // outcome to UserInfoLoadCallback with this activity.
        b_2 requestParams = new b_2();
        requestParams.a("UserId", "" + AppPrefs.getUserId());
        AppUtils.logMessage(">>>" + requestParams.toString());
        d_2 httpClient = new d_2();

        String url = "https://api.shop.example/api/Users/GetUserInfo";
        //通用token
        String  token = AppPrefs.getAccessToken();
        httpClient.b(url , token, requestParams, new UserInfoLoadCallback(UserInfoActivity.this));

    }


    /**
     * Sends the edited profile. Nothing is sent offline or while pageState is 4, the value
     * loadData reports as EMPTY.
     */
    private void saveUserInfo() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        }else {

            if (pageState == 4) {
                return;
            }

            LoadingDialogs.showLoading(this);
            final MusUsersEntity user = new MusUsersEntity();

            // Integer.parseInt throws NumberFormatException if the stored id is not a plain
            // decimal number.
            user.setUserId(Integer.parseInt(AppPrefs.getUserId()));
            user.setUserName(userNameView.getText().toString());


            // A null province, city, county or avatar (no new picture) is left out, since
            // JSONObject.put with a null value removes the key. Birthday is sent as the label
            // text, either yyyy-MM-dd or empty, and sex as its numeric code.
            JSONObject obj = new JSONObject();
            try {
                obj.put("userId", AppPrefs.getUserId());
                obj.put("userName", userNameView.getText().toString());
                obj.put("province", province);
                obj.put("city", city);
                obj.put("county", county);
                obj.put("addr", addressDetailEdit.getText().toString());
                obj.put("qq", qqEdit.getText().toString());
                obj.put("email", emailEdit.getText().toString());
                obj.put("companyName", companyNameEdit.getText().toString());
                obj.put("mobile", telView.getText().toString());
                obj.put("birthday", birthdayView.getText().toString());
                obj.put("idcard", idcardEdit.getText().toString());
                obj.put("sex", sex);
                obj.put("wxInfo", weixinEdit.getText().toString());
                obj.put("avatar", photoBase64);
            } catch (JSONException e1) {
                // A JSONException is only printed; the keys put before it are still sent.
                e1.printStackTrace();
            }
            AppUtils.logMessage(">>>" + obj.toString());
            b_2 requestParams = new b_2();
            // The whole profile travels as one Json parameter holding the JSON text. The reply
            // goes to UserInfoSaveCallback through httpClient.c.
            requestParams.a("Json", obj.toString());
            Log.e("dev", ">>>" + requestParams.toString());
            d_2 httpClient = new d_2();

            String url = "https://api.shop.example/api/Users/Edit";
            //通用token
            String  token = AppPrefs.getAccessToken();
            httpClient.c(url , token,requestParams, new UserInfoSaveCallback(UserInfoActivity.this));

        }
    }

    private View createAddressPickerView() {
        // Builds three linked wheels for province, city and county, each with a changing listener
        // that receives the wheels and CityData arrays it works on. The stored names are then
        // turned back into wheel positions.
        View view = AppUtils.inflateView(R.layout.wheelcity_cities_layout);

        String[][] cities = CityData.cities;
        final String[][][] idistricts = CityData.districts;

        final WheelAddressView country = (WheelAddressView) view.findViewById(R.id.wheelcity_country);
        country.setVisibleItems(3);
        country.setViewAdapter(new CountryAdapter(this));
        // This local city wheel shadows the city field, which is why the lookup below uses
        // this.city.
        final WheelAddressView city = (WheelAddressView) view.findViewById(R.id.wheelcity_city);
        city.setVisibleItems(0);
        final WheelAddressView ccity = (WheelAddressView) view.findViewById(R.id.wheelcity_ccity);
        ccity.setVisibleItems(0);

        country.addChangingListener(new ProvinceCityWheelListener(this, city, cities, country ,ccity));
        city.addChangingListener(new CityDistrictWheelListener(this, ccity, idistricts, country, city));
        ccity.addChangingListener(new RegionWheelListener(this, country, city,ccity));

        // Each lookup keeps 0 when the stored name is null or not found. Because the loops do not
        // stop early, the last match wins if a name repeats. The city search runs within the row
        // at cPos and the county search within [cPos][ccPos], so an unmatched province makes the
        // city search use the first province's list.
        int cPos = 0;
        if(province !=null) {
            for(int i=0; i< CityData.provinces.length; i++) {
                if (province.equals(CityData.provinces[i])) {
                    cPos = i;
                }
            }
        }

        int ccPos = 0;
        if(this.city!=null) {
            for(int cc=0; cc< CityData.cities[cPos].length; cc++) {
                if (this.city.equals(CityData.cities[cPos][cc])) {
                    ccPos = cc;
                }
            }
        }

        int cccPos = 0;
        if(county!=null) {
            for(int ccc=0; ccc< CityData.districts[cPos][ccPos].length; ccc++) {
                if (county.equals(CityData.districts[cPos][ccPos][ccc])) {
                    cccPos = ccc;
                }
            }
        }

        country.setCurrentItem(cPos);
        city.setCurrentItem(ccPos);
        ccity.setCurrentItem(cccPos);

        return view;
    }

    /**
     * Feeds the province wheel. The item count and text both come from CityData.provinces, and
     * each item uses wheelcity_country_layout with its text placed in wheelcity_country_name.
     */
    private class CountryAdapter extends WheelArrayAdapter {
        // Countries names
        private String countries[] = CityData.provinces;
        /**
         * Constructor
         */
        protected CountryAdapter(Context context) {
            super(context, R.layout.wheelcity_country_layout, 0);
            setItemTextResource(R.id.wheelcity_country_name);
        }
        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            View view = super.getItemView(index, cachedView, parent);
            return view;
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
     * Replaces the city wheel's list with the row of icities at prevScheme, the province index.
     * The selection resets to 0 so it stays in range when the new list is shorter, for example
     * when moving from index 8 in a 10-city list to a 3-city one.
     */
    final void setCitiesAdapter(WheelAddressView city, String[][] icities, int prevScheme) {

        WheelTextAdapter cloudAdapter = new WheelTextAdapter(this, icities[prevScheme]);
        cloudAdapter.setTextSize(18);
        cloudAdapter.setTextColor(0XFF333333);
        city.setViewAdapter(cloudAdapter);
        // 设置默认显示一个数据项的
         city.setCurrentItem(0);
    }

    /**
     * Does the same for the county wheel, using the district list at [prevScheme][prevCity]. Both
     * indexes must lie within CityData's bounds, or array access throws
     * ArrayIndexOutOfBoundsException.
     */
    final void setDistrictsAdapter(WheelAddressView ccity, String[][][] idistricts,int prevScheme, int prevCity) {

        WheelTextAdapter cloudAdapter = new WheelTextAdapter(this, idistricts[prevScheme][prevCity]);
        cloudAdapter.setTextSize(18);
        cloudAdapter.setTextColor(0XFF333333);
         ccity.setViewAdapter(cloudAdapter);
         ccity.setCurrentItem(0);
    }
    @Override
    protected View createEmptyView() {
        View view = AppUtils.inflateView(R.layout.loadpage_empty);
        return view;
    }
}
