/*
 * Handles the reply to a category list request for a CategoryFragment and writes the results
 * straight into the fragment's state, categories and selectedCateId fields. A failure sets state
 * to 3; success sets 5, or 4 when nothing usable came back. On success the parsed list loses its
 * first entry, and each child whose parent_id is 2 is copied into a CategoryTb and passed to the
 * database object opened on "czy.db".
 */
package com.ralmerex.cart;

import com.ralmerex.model.CategoryTb;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.c_2;

// 分类列表加载回调
class CategoryCallback extends net.afinal.f.a_2<Object> {

	final CategoryFragment fragment;

	CategoryCallback(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		// A 401 asks TokenRefresher to refresh the token for the fragment's activity; every other
		// code shows a generic toast instead.
		if (errorNo == 401) {
			TokenRefresher.refreshTokenPost(fragment.getActivity());
		} else {
			AppUtils.showToast("数据异常");
		}
		// 改变加载状态
		fragment.state = 3;
	}

	@Override
	public void a(Object t) {
		// 改变加载状态
		fragment.state = 5;
		// pageState is set to 5 up front and is overwritten with 4 when the result is null or has
		// no categories besides the first, which is dropped.
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			fragment.categories = JsonParser.parseCategories(t.toString());
			// More than one entry is required so that at least one remains after the first is
			// removed.
			if (fragment.categories != null && fragment.categories.size() > 1) {

				// 去掉第一项
				fragment.categories.remove(0);
				c_2 fDB = c_2.a(AppUtils.getContext(), "czy.db");
				int children = fragment.categories.size();
				for (int i = 0; i < children; i++) {
					int temp = 0;
					if (fragment.categories.get(i).getChildren() != null && fragment.categories.get(i).getChildren().size() > 0) {
						temp = fragment.categories.get(i).getChildren().size();
						for (int j = 0; j < temp; j++) {
							// Only children with parent_id 2 are copied; the others are skipped.
							if (fragment.categories.get(i).getChildren().get(j).getParent_id() == 2) {
								CategoryTb cat = new CategoryTb();
								cat.setCate_desc(fragment.categories.get(i).getChildren().get(j).getCate_desc());
								cat.setCate_id(fragment.categories.get(i).getChildren().get(j).getCate_id());
								cat.setCate_name(fragment.categories.get(i).getChildren().get(j).getCate_name());
								cat.setCpath(fragment.categories.get(i).getChildren().get(j).getCpath());
								cat.setIs_show(fragment.categories.get(i).getChildren().get(j).getIs_show());
								cat.setParent_id(fragment.categories.get(i).getChildren().get(j).getParent_id());
								cat.setSort_order(fragment.categories.get(i).getChildren().get(j).getSort_order());
								fDB.a(cat);
							}
						}
					}
				}

				AppUtils.logMessage("返回：" + fragment.categories.size());
				// After removal, index 0 holds what was second, so for [A, B, C] the list becomes
				// [B, C] and B's id is selected.
				fragment.selectedCateId = fragment.categories.get(0).getCate_id();
			} else {
				// 改变加载状态
				fragment.state = 4;
				AppUtils.showToast("暂无分类");
			}
		} else {
			// 数据为空（ 没有数据 ）
			fragment.state = 4;
			AppUtils.showToast("数据异常");
		}
		// The base handler runs last, after state and categories are already set.
		super.a(t);
	}
}
