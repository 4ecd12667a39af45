/*
 * Complaint form for one product. The goods and supplier ids come from the intent, and the type
 * row opens an action sheet of four reasons whose listeners receive this activity. The submit
 * button checks the network and then sends the type and the typed text. typeView, contentView,
 * contentEdit, complaintType and complaintText are package-private, so those listeners can reach
 * them.
 */
package com.ralmerex.goods;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmerex.myview.ActionSheet;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class PublishedEvaluationActivity extends BaseActivity implements
		View.OnClickListener {

	TextView typeView;
	private Button submitButton;
	TextView contentView;
	EditText contentEdit;
	private String supplierId;
	private int goodsId;

	/**
	 * Sent as ctype, starting at 0.
	 */
	int complaintType = 0;
	String complaintText = "";

	@Override
	protected void initTitle() {
		titleView.setText("投诉建议");
	}

	@Override
	protected View createContentView() {
		View mView = AppUtils.inflateView(R.layout.aty_published_evaluation);
		initViews(mView);
		return mView;
	}

	@Override
	protected void initViews(View view) {
		typeView = (TextView) view.findViewById(R.id.tvType);
		submitButton = (Button) view.findViewById(R.id.btnSubmit);
		contentView = (TextView) view.findViewById(R.id.tvContent);
		contentEdit = (EditText) view.findViewById(R.id.etContent);
		typeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// A missing goods_id gives 0 and a missing supplier_id leaves supplierId null. Both are
		// sent as they are.
		goodsId = getIntent().getIntExtra("goods_id", 0);
		supplierId = getIntent().getStringExtra("supplier_id");
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		return LoadingStateLayout.LoadResult.SUCCESS;
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			// Without a network a toast appears and nothing is sent.
			if(!AppUtils.isNetworkConnected()) {
				AppUtils.showToastResId(R.string.not_network);
				break;
			} 
			submitComplaint();
			break;
		case R.id.tvType:
			new ActionSheet(this)
			.create()
			.setTitle("请选择操作")// 标题
			.setCancelable(true)// 是否允许取消
			.setCanceledOnTouchOutside(true)// 是否触摸或者点击消失
			.addSheetItem("价格太高", ActionSheet.SheetColor.Black,
					new PriceHighListener(this))
			.addSheetItem("价格太低", ActionSheet.SheetColor.Black,
					new PriceLowListener(this))
			.addSheetItem("描述不符", ActionSheet.SheetColor.Black,
					new DescMismatchListener(this))
			.addSheetItem("其他", ActionSheet.SheetColor.Black,
					new OtherReasonListener(this))
			.showItems();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交投诉建议
	 */
	private void submitComplaint() {
		// The text is read at submit time, so it includes edits up to the tap, and an empty box
		// sends an empty intro.
		complaintText = contentEdit.getText().toString();
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId());
		params.a("supplier_id", supplierId);
		params.a("goods_id", "" + goodsId);
		params.a("ctype", "" + complaintType);
		params.a("intro", complaintText);
		AppUtils.logMessage(">>>" + params.d());
		d_2 fHttp = new d_2();
		// ComplaintCallback receives this activity along with the reply.
		fHttp.c("https://api.shop.example/api/GoodsComplaints/Add",
				AppPrefs.getAccessToken(),
				params, new ComplaintCallback(this));
	}
}
