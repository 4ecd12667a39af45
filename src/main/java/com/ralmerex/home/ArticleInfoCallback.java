/*
 * Receives the article result for ArticleInfoFragment. A body is parsed into fragment.article with
 * state 5. A null body sets state 4 and shows a data-not-found toast.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import net.afinal.f.a_2;

class ArticleInfoCallback extends a_2<Object> {

	final ArticleInfoFragment fragment;

	ArticleInfoCallback(ArticleInfoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		// Errors only show the network toast, and fragment.state is not touched here.
		AppUtils.showToast("网络异常，请检查设置");
		super.a(errorNo, strMsg);
	}// 返回异常处理

	@Override
	public void a(Object t) {
		fragment.state = 5;
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());

			fragment.article = JsonParser.parseArticle(t.toString());
		} else {
			fragment.state = 4;
			AppUtils.showToast("数据不存在！");
		}
	}// 返回成功处理

}
