/*
 * Shows one asset-log entry: the signed amount, description, amount, creation time and a text
 * label for the entry type. getPageState reads mlog_id from the intent and requests the entry from
 * the server. It picks the page result from pageState. initViews fills the views only when detail
 * is non-null.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.TextView;

import com.ralmerex.model.TransactionDetail;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;
import net.afinal.d_2;
import net.afinal.f.b_2;

public class TransactionDetailActivity extends BaseActivity {
	private TextView tMoneyText;
	private TextView introText;
	private TextView moneyText;
	private TextView createTimeText;
	private TextView typeText;

	private int mlogId;

	TransactionDetail detail;

	@Override
	protected void initTitle() {
		titleView.setText("资产记录明细");
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_transaction_detail);
		initViews(view);
		return view;
	}

	@Override
	protected void initViews(View view) {
		tMoneyText = (TextView) view.findViewById(R.id.tvTMoney);
		introText = (TextView) view.findViewById(R.id.tvIntro);
		moneyText = (TextView) view.findViewById(R.id.tvMoney);
		createTimeText = (TextView) view.findViewById(R.id.tvCreateTime);
		typeText = (TextView) view.findViewById(R.id.tvType);

		if (detail != null) {
			// Income takes priority over outgoing. If both are zero, the amount text keeps
			// whatever the layout gives it.
			if (detail.getImport_money() != 0.00) {
				tMoneyText.setText("+￥"
						+ AppUtils.formatNumber(detail.getImport_money()));
			} else if (detail.getExplode_money() != 0.00) {
				tMoneyText.setText("-￥"
						+ AppUtils.formatNumber(detail.getExplode_money()));
			}
			introText.setText("" + detail.getIntro());
			// A zero amount leaves moneyText unchanged instead of showing "￥0".
			if (detail.getMoney() != 0) {
				moneyText.setText("￥" + AppUtils.formatNumber(detail.getMoney()));
			}
			createTimeText.setText("" + detail.getCreate_time());

			// Only ctype values 0 to 10 set a label; any other value leaves typeText as laid out.
			switch (detail.getCtype()) {
			case 0:
				typeText.setText("订单收款");
				break;
			case 1:
				typeText.setText("分润收益");
				break;
			case 2:
				typeText.setText("退款成功");
				break;
			case 3:
				typeText.setText("余额存款");
				break;
			case 4:
				typeText.setText("订单付款");
				break;
			case 5:
				typeText.setText("提现成功");
				break;
			case 6:
				typeText.setText("充值成功");
				break;
			case 7:
				typeText.setText("返点");
				break;
			case 8:
				typeText.setText("包装费");
				break;
			case 9:
				typeText.setText("返修费");
				break;
			case 10:
				typeText.setText("手续费");
				break;
			}
		}
	}

	@Override
	protected LoadResult getPageState() {
		LoadResult result = null;
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			result = LoadResult.ERROR;
		} else {
			// A missing extra gives 0, which is still sent as mlog_id "0".
			mlogId = getIntent().getIntExtra("mlog_id", 0);
			loadDetail();
			// As in the other screens, pageState 5 gives SUCCESS, 4 gives EMPTY and anything else
			// gives ERROR, read right after loadDetail returns.
			if (pageState == 5) {
				result = LoadResult.SUCCESS;
			} else if (pageState == 4) {
				result = LoadResult.EMPTY;
			} else {
				result = LoadResult.ERROR;
			}
		}
		return result;
	}

	@Override
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	private void loadDetail() {
		b_2 params = new b_2();
		params.a("mlog_id", "" + mlogId);
		AppUtils.logMessage(">>>" + params.toString());
		new d_2().b("https://api.shop.example/api/Money/GetEntity",
				AppPrefs.getAccessToken(), params, new TransactionDetailCallback(
						TransactionDetailActivity.this));
	}

}
