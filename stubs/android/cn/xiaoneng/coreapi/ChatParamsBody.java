// Stand-in for the Xiaoneng chat SDK: parameters handed to Ntalker.startChat.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
	public String startPageTitle;
	public String startPageUrl;
	public String erpParam;
	public int clickurltoshow_type;
	public final ItemParamsBody itemparams = new ItemParamsBody();

	public static class ItemParamsBody {
		public int appgoodsinfo_type;
		public int clientgoodsinfo_type;
		public String itemparam, goods_id, goods_name, goods_price, goods_image, goods_url, goods_showurl;
	}
}
