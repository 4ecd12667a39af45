/*
 * Static arrays indexed in parallel: provinces[p] matches cities[p], and cities[p][c] matches
 * districts[p][c]. Lengths must stay aligned when editing.
 */
package com.ralmerex.myview.wheelcity;

/**
 * 省、市、区县数据（部分）：cities[省][市]，districts[省][市][区县]
 */
public class CityData {

	public static String[] provinces = { "北京市", "上海市", "广东省", "浙江省" };

	public static String[][] cities = { { "北京市" }, { "上海市" },
			{ "广州市", "深圳市", "东莞市" }, { "杭州市", "宁波市" } };

	public static String[][][] districts = {
			{ { "东城区", "西城区", "朝阳区", "海淀区" } },
			{ { "黄浦区", "徐汇区", "浦东新区" } },
			{ { "天河区", "越秀区", "海珠区" }, { "南山区", "福田区", "罗湖区", "宝安区" }, { "莞城区", "南城区", "东城区" } },
			{ { "上城区", "西湖区", "滨江区" }, { "海曙区", "江北区", "鄞州区" } } };
}
