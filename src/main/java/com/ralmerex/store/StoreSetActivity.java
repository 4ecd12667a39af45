/*
 * Edits the shop's name and logo, pre-filled from the launching intent. The avatar row's action
 * sheet leads either to launchCamera or to an album pick. onActivityResult passes the resulting
 * file to compressAndSetAvatar. That method downsamples the image, scales it to 200 pixels wide,
 * rotates it, compresses it as JPEG toward 10240 bytes, shows it and keeps it as Base64.
 * submitShopSetting sends the name and logo, and ShopSettingCallback reads shopNameInput and
 * logoPath from this activity when the reply arrives.
 */
package com.ralmerex.store;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralmerex.myview.ActionSheet;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import net.afinal.d_2;

/**
 * 店铺设置 编辑
 */
public class StoreSetActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Package-visible so ShopSettingCallback can read the submitted name for its broadcast.
	 */
	EditText shopNameInput;
	/**
	 * Path of the chosen image, set to the camera output file in launchCamera or to the resolved
	 * album path in onActivityResult. It is then compressed and broadcast by ShopSettingCallback
	 * as shopLogo.
	 */
	String logoPath;
	/**
	 * Set to "jpg" by launchCamera and after a successful compression; it is sent as logo_type
	 * only when logoBase64 is non-empty.
	 */
	private String logoType;
	/**
	 * Base64 of the compressed avatar JPEG. It stays null until compressAndSetAvatar assigns it,
	 * and while null, submitShopSetting sends empty logo fields.
	 */
	private String logoBase64;
	private ImageLoader imageUtils;
	private ImageView avatarView;
	private RelativeLayout avatarLayout;
	
	/**
	 * File URI passed to the camera as EXTRA_OUTPUT so the picture is written to logoPath.
	 */
	private Uri photoUri;  
    /**
     * Camera request code. Sharing the value 1 with the permission request is harmless because
     * activity results and permission results arrive in different callbacks.
     */
    public static final int REQUEST_CAPTURE = 1;  
    public static final int REQUEST_PICK = 3;

	/*
	 * 初始化布局
	 */
	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	/*
	 * 初始化标题
	 */
	@Override
	protected void initTitle() {
		titleView.setText("店铺设置");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
	}

	/*
	 * 返回页面加载状态
	 */
	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		return LoadingStateLayout.LoadResult.SUCCESS;
	}

	/*
	 * 初始化视图
	 */
	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_store_set);
		initViews(contentView);

		return contentView;
	}

	/*
	 * 初始化所有的事件
	 */
	@Override
	protected void initViews(View contentView) {
		avatarView=(ImageView)contentView.findViewById(R.id.ivAvatar);
		shopNameInput=(EditText)contentView.findViewById(R.id.etShopName);
		avatarLayout=(RelativeLayout)contentView.findViewById(R.id.rlAvatar);
		avatarLayout.setOnClickListener(this);
		imageUtils=new ImageLoader();
		
        // Intent extras pre-fill the form; an empty or missing shop_name or logo leaves that field
        // or the avatar as laid out.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("shop_name")))
        {
        	shopNameInput.setText(getIntent().getStringExtra("shop_name"));
		}
        
        if(!TextUtils.isEmpty(getIntent().getStringExtra("logo")))
		{
			imageUtils.loadImage(avatarView, getIntent().getStringExtra("logo"));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * 当点击时
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 点击头像
			case R.id.rlAvatar:
				// Items are handled by CameraPermissionClickListener for taking a photo and by
				// AlbumClickListener for choosing from the album.
				new ActionSheet(StoreSetActivity.this).create().setTitle("请选择操作").setCancelable(true)
						.setCanceledOnTouchOutside(true)
						.addSheetItem("拍照", ActionSheet.SheetColor.Black, new CameraPermissionClickListener(StoreSetActivity.this))
						.addSheetItem("相册", ActionSheet.SheetColor.Black,new AlbumClickListener(StoreSetActivity.this)).showItems();
				
				break;
   		    case R.id.btnSave:   		    	
                submitShopSetting();
				break;
			default:
				break;
		}
	}
	
	private void submitShopSetting()
	{
		// When offline, only a toast is shown. An empty shop name blocks the request before the
		// loading dialog appears.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		}	
		else 
		{
			if(TextUtils.isEmpty(shopNameInput.getText().toString()))
			{
				AppUtils.showToast("店铺名称不能为空");
			}
			else
			{				
				// The dialog stays up until ShopSettingCallback dismisses it on either outcome.
				LoadingDialogs.showLoading(StoreSetActivity.this);
				
				net.afinal.f.b_2 params = new net.afinal.f.b_2();
				
				params.a("user_id",""+AppPrefs.getUserId());
				params.a("shop_name",""+shopNameInput.getText().toString());
				// Without a newly compressed image, both logo fields are sent as empty strings,
				// for example when only the name changed.
				if(!TextUtils.isEmpty(logoBase64))
				{
					params.a("logo",""+logoBase64);
					params.a("logo_type",""+logoType);
				}
				else
				{
					params.a("logo","");
					params.a("logo_type","");
				}
				AppUtils.logMessage(">>>"+params.toString());
				d_2 finalHttp = new d_2();
				finalHttp.a(180000);
				// The request is given the endpoint, the stored access token, the parameters and a
				// ShopSettingCallback bound to this activity.
				finalHttp.c("https://api.shop.example/api/Users/ShopSetting", AppPrefs.getAccessToken(), params, new ShopSettingCallback(StoreSetActivity.this));				
			}
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE: // 拍照

                    // launchCamera set logoPath before the camera started, and the camera wrote
                    // its picture there through EXTRA_OUTPUT.
                    cropAndSaveAvatar(logoPath);

                    break;
                case REQUEST_PICK: // 相册
                    // The album returns a URI, which ImageLoader resolves to a file path that
                    // replaces logoPath.
                    Uri uri = data.getData();
                    logoPath = imageUtils.getPathFromUri(this, uri);                   
                    
                    AppUtils.logMessage("path>>>>"+logoPath);
                    
                    cropAndSaveAvatar(logoPath);
                    break;
            }
        }
    }
	
	public void cropAndSaveAvatar(String srcPath) {
        // Compression writes under external storage, so without a mounted card only a toast is
        // shown.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);

        if (!sdCardExist) {
            Toast.makeText(this, "抱歉，內存卡不能用！", Toast.LENGTH_LONG).show();
        } else {
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/czy/myimg/");
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                compressAndSetAvatar(srcPath);                
            } catch (Exception e) {
                // Any failure during compression is printed and swallowed, so logoBase64 keeps its
                // previous value unless it was already reassigned.
                e.printStackTrace();

            }
        }
    }
	
	/**
	 * Loads the file at path into a byte array sized from available() and returns it as Base64
	 * text; compressAndSetAvatar uses it to encode the JPEG it has just written.
	 */
	public static String encodeFileToBase64(String path)
    {
        //读取原始文件
        InputStream in = null;
        byte[] input = null;
        try{
            in = new FileInputStream(path);
            input = new byte[in.available()];
            in.read(input);
            in.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
        // Base64.DEFAULT 会自动换行
        // Base64.NO_WRAP 不会    
    }
	
	/**
	 * Resizes bit to width tar_w and scales the height by the same ratio: a 400x300 bitmap with
	 * tar_w 200 gives r = 0.5 and a 200x150 result. Returns null for null input and recycles the
	 * source whenever a new bitmap is produced, so callers must not use bit afterwards.
	 */
	public Bitmap scaleBitmap(Bitmap bit, int tar_w) {
        if (bit == null) {
            return null;
        }
        Bitmap resizeBmp;
        int bmpHeight;

        int bmpWidth = bit.getWidth();

        bmpHeight = bit.getHeight();
            
        float r = (float) tar_w / (float) bmpWidth;

        Matrix matrix = new Matrix();
        matrix.postScale(r, r); // 长和宽放大缩小的比例
        resizeBmp = Bitmap.createBitmap(bit, 0, 0, bmpWidth, bmpHeight,matrix, true);
        // 缩放比例为1时createBitmap会返回原图，此时不能回收
        if (resizeBmp != bit) {
            bit.recycle();
        }

        return resizeBmp;
    }
	
	public void compressAndSetAvatar(String srcPath) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight; no pixels are allocated, and the
        // returned bitmap is null.
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        AppUtils.logMessage("w>>>>"+w);
        
        //默认控制在10kb以内
        float bytesSize = 10240.0f;
        // 宽度压缩到200
        float size = 200.0f;
        // be becomes the sample size. It is 2 for images at most 200 wide. Otherwise it is w/200
        // rounded up to a power of two: for w = 1000, 5 gives log2 ≈ 2.32, ceil 3, so be = 8.
        float be;
        if (w <= size) {
            be = 2;
        } else {
            // 压缩尺寸
            be = w / size;
            be = (int) Math.pow(2.0,
                    Math.ceil(Math.log(be) / Math.log(2.0)));
            
            AppUtils.logMessage("size>>>>"+(int) be);
        }

        newOpts.inSampleSize = (int) be;

        Bitmap scalePic = null;
        
        AppUtils.logMessage("srcPath>>>>"+srcPath);
        
        // Second decode at the sampled size; with be = 8, a 1000-pixel-wide image comes back 125
        // wide.
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        // A null or recycled result means the file could not be decoded, and the avatar is left
        // unchanged.
        if (bitmap == null || bitmap.isRecycled()) {
            AppUtils.showToast("该图片无法设置为头像");
            return;
        } else {
        	int quality =100;
        	// Small images were decoded at half size. If that copy compresses at quality 100 to
        	// under 10240 bytes, the file is decoded again at full resolution.
        	if (w <= size) {
                
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    if(baos.toByteArray().length < bytesSize)
                    {
                    	newOpts.inSampleSize = 1;
                    	bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
                    }
            }
            
            //压缩尺寸
            if (w > 200) {
                // w is the original width, so a sampled bitmap is brought to exactly 200 wide; the
                // 125-wide example is enlarged by a factor of 1.6.
                scalePic = scaleBitmap(bitmap, 200);
            } else {
                scalePic = bitmap;
            }

            int digree = imageUtils.readPictureDegree(srcPath);
            Bitmap rotateBm = imageUtils.rotateBitmap(digree, scalePic);
            ByteArrayOutputStream baos = null;
            
            if (rotateBm != null && !rotateBm.isRecycled()) {
            } else {
                AppUtils.showToast("该图片无法设置为头像");
                return;
            }
            baos = new ByteArrayOutputStream();
            rotateBm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            
            // Each pass compresses at the current quality, then lowers it by 5 for the next pass,
            // until the JPEG is at most 10240 bytes. The first pass repeats quality 100.
            while(baos.toByteArray().length > bytesSize)
            {
            	baos.reset();
            	rotateBm.compress(Bitmap.CompressFormat.JPEG, quality, baos); 
            	quality = quality - 5;
            }
            
            avatarView.setImageBitmap(rotateBm);
          
            try {
                Date date = new Date();
                Long fileName = date.getTime();
                FileOutputStream fos = new FileOutputStream(Environment
                        .getExternalStorageDirectory()
                        + "/czy/myimg/"
                        + fileName + ".jpg");
                try {
                    baos.writeTo(fos);
                } finally {
                    fos.close();
                }
                
                AppUtils.logMessage("fileName>>>>"+encodeFileToBase64(Environment
                        .getExternalStorageDirectory()
                        + "/czy/myimg/"
                        + fileName + ".jpg"));
                
                // Encoded from the file just written; if writing or reading fails, the catch below
                // encodes the in-memory bytes instead.
                logoBase64=encodeFileToBase64(Environment
                        .getExternalStorageDirectory()
                        + "/czy/myimg/"
                        + fileName + ".jpg");
            } catch (Exception e) {
                e.printStackTrace();
                logoBase64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            }finally
            {
            	try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

      
        logoType="jpg";
    }
	
	/**
	 * 加载空页面
	 */
	@Override
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}
	
	/**
	 * Creates an empty, timestamp-named JPEG under /Czy/ on external storage and stores its path
	 * in logoPath. It then starts the camera with that file as EXTRA_OUTPUT under REQUEST_CAPTURE,
	 * and onActivityResult later compresses the file.
	 */
	final void launchCamera() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/Czy/");
        if (!dir.exists()) {
            dir.mkdirs();
        }        
        Date date = new Date();
        Long fileName = date.getTime();
        logoPath = Environment.getExternalStorageDirectory() + "/Czy/" + fileName
                + ".jpg";
        logoType = "jpg";
        File photo = new File(logoPath);
        if (!photo.exists()) {
            try {
                photo.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        photoUri = Uri.fromFile(photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1: {
				// Request code 1 is the one CameraPermissionClickListener uses. An empty
				// grantResults array, as when the request is interrupted, counts as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					launchCamera();
				} else {
					AppUtils.showToast("拍照失败，请在下次一次操作中允许该权限！");
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
