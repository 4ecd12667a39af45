// Stand-in for the camera barcode scanner screen (a device): the code is typed into a text field in place of
// the camera. OK hands it on with extra "barcode": flag "goodsInfo" -> goods detail, no flag -> add goods.
package com.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MipcaActivityCapture extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		EditText codeEdit = new EditText(this);
		codeEdit.setHint("条形码");
		Button okButton = new Button(this);
		okButton.setText("确定");
		okButton.setOnClickListener(v -> {
			String target = "goodsInfo".equals(getIntent().getStringExtra("flag")) ? "com.ralmerex.goods.GoodsInfoActivity" : "com.ralmerex.home.AddGoodsActivity";
			startActivity(new Intent().setClassName(this, target).putExtra("barcode", codeEdit.getText().toString()));
			finish();
		});
		layout.addView(codeEdit);
		layout.addView(okButton);
		setContentView(layout);
	}
}
