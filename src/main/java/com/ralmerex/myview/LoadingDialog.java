/*
 * A progress dialog built only through create(), which replaces a static instance with a new
 * dialog using a fixed style and layout and centers its window.
 */
package com.ralmerex.myview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.example.online.R;

public class LoadingDialog extends Dialog {
    private static LoadingDialog instance = null;
    private LoadingDialog(Context context,int themId) {
        super(context,themId);
    }

    public static LoadingDialog create(Context context) {
        instance = new LoadingDialog(context,R.style.SF_pressDialogCustom);
        instance.setContentView(R.layout.sf_view_custom_progress_dialog);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    /**
     * Works on the most recently created instance rather than this, and returns that instance; a
     * null or empty message shows a placeholder text instead.
     */
    public LoadingDialog setMessage(String message) {
        TextView tv = (TextView)instance.findViewById(R.id.sf_tv_progress_dialog_loading);
        if (!TextUtils.isEmpty(message)) {
            tv.setText(message);
        }else {
            tv.setText("~~~");
        }
        return instance;
    }
}
