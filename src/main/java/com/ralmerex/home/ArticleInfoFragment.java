/*
 * Shows one article. After activity creation it reloads, and getPageState checks connectivity and
 * reads articleId from the launching intent. It then posts that id with an ArticleInfoCallback,
 * which writes article and state back into this fragment. State maps to SUCCESS for 5, EMPTY for 4
 * and ERROR otherwise, and createSuccessView renders the content as HTML text and in a WebView.
 */
package com.ralmerex.home;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralmerex.model.ArticleInfo;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppUtils;
import com.example.online.LoadPageFragment;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class ArticleInfoFragment extends LoadPageFragment {

	private TextView contentView;
	private WebView webView;
	private int articleId;
	/**
	 * Package-private so ArticleInfoCallback can assign it, and createSuccessView reads its
	 * content.
	 */
	ArticleInfo article;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		reload();
	}

	@Override
	protected View createSuccessView() {
		View view = AppUtils.inflateView(R.layout.fragment_article_info);
		contentView = (TextView) view.findViewById(R.id.tvContent);
		// Appending "" turns null content into the text "null" rather than passing null to
		// Html.fromHtml.
		contentView.setText(Html.fromHtml(article.getContent() + ""));
		webView = (WebView) view.findViewById(R.id.webView);
		webView.loadData(article.getContent(), "text/html", "UTF-8");
		return view;
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToast("网络异常，请检查设置");
			return LoadingStateLayout.LoadResult.ERROR;
		} else {
			// Falls back to 0 when the intent has no "articleId" extra.
			articleId = getActivity().getIntent().getIntExtra("articleId", 0);
			b_2 param = new b_2();
			param.a("articleId", articleId + "");
			AppUtils.logMessage(">>>" + param.toString());
			d_2 fh = new d_2();
			String address = "https://api.mall.example/api/Article/GetArticleInfo";
			fh.b(address, param, new ArticleInfoCallback(this));
			// For example, state 4 gives EMPTY, while 3 or any value other than 4 and 5 gives
			// ERROR.
			return state == 5 ? LoadingStateLayout.LoadResult.SUCCESS
					: state == 4 ? LoadingStateLayout.LoadResult.EMPTY
							: LoadingStateLayout.LoadResult.ERROR;
		}
	}

}
