/*
 * Starts the camera for UserInfoActivity. It makes a Czy folder on external storage and creates an
 * empty jpg named by the current time in milliseconds. It saves that path and file Uri on the
 * activity and launches an image capture intent that writes to the Uri, with request code 1 for
 * the result.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ralmerex.myview.ActionSheet;

import java.io.File;
import java.io.IOException;
import java.util.Date;

class CameraCaptureListener implements ActionSheet.OnItemClickListener {
    final UserInfoActivity activity;

    CameraCaptureListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int whichButton)  {
        File file = new File(Environment.getExternalStorageDirectory() + "/Czy/");
        if (!file.exists()) {
            file.mkdirs();
        }
        Long mTime = Long.valueOf(new Date().getTime());
        this.activity.photoPath = Environment.getExternalStorageDirectory() + "/Czy/" + mTime + ".jpg";
        File file2 = new File(this.activity.photoPath);
        if (!file2.exists()) {
            try {
                file2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.activity.photoUri = Uri.fromFile(file2);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", this.activity.photoUri);
        this.activity.startActivityForResult(intent, 1);
    }
}
