/*
 * Shows a paged list of the user's unused invite codes (the request sends is_used 0) inside a
 * LoadPageFragment. For the first load, getPageState registers the broadcast receiver, sends the
 * page request with InviteCodeListCallback, and maps the state that callback stores to SUCCESS,
 * EMPTY or ERROR. createSuccessView then wraps the list in an adapter. Pull-to-refresh and
 * load-more both go through requestInviteCodes and InviteCodeRefreshCallback. That callback reads
 * loadType, pageIndex and previousPage from this fragment to choose between replacing and
 * appending, and to know what to restore when a request fails. Copying a code also opens a share
 * board whose text is kept in shareText.
 */
package com.ralmerex.set.invitation;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.model.InviteCode;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.set.adapter.InviteCodeAdapter;
import com.example.online.LoadPageFragment;
import com.example.online.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.d.c;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class InviteCodeFragment extends LoadPageFragment implements PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener,InviteCodeAdapter.InviteCodeCallback
{
	PullToRefreshLayout refreshLayout;
	
	PullableListView listView;
	
	/**
	 * Shared with the callbacks: the first load and a refresh replace this list, LoadMoreHandler
	 * appends to it, and item clicks index into it by position.
	 */
	List<InviteCode>  inviteCodes;
	
	InviteCodeAdapter adapter;
	
	/**
	 * Page requested next: 1 at first, reset to 1 by a refresh and raised by one on each
	 * load-more.
	 */
	int pageIndex = 1;

	int pageSize = 15;
	
	/**
	 * pageIndex as it was before the latest refresh or load-more, so the callbacks can put it back
	 * when that request fails or returns nothing.
	 */
	int previousPage;
	/**
	 * Holds refreshMode or loadMoreMode; InviteCodeRefreshCallback compares it with the literals
	 * -1 and -2, so these values must stay in step.
	 */
	int loadType;
	private final int refreshMode = -1;
	private final int loadMoreMode = -2;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		reload();
	}

	@Override
	protected View createSuccessView()
	{
		View view = AppUtils.inflateView(R.layout.fragment_invite_code);
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		listView = (PullableListView) view.findViewById(R.id.content_view);
		listView.setOnLoadListener(this);
		// Example: 15 codes leave load-more enabled, while 14 codes or a null list mark the first
		// page as the last.
		if(inviteCodes==null || inviteCodes.size()<pageSize)
		{
			listView.setHasMoreData(false);
		}else
		{
			listView.setHasMoreData(true);
		}
		adapter = new InviteCodeAdapter(this);
		adapter.setInviteCodes(inviteCodes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		return view;
	}

	@Override
	protected LoadResult getPageState()
	{
		// Registering before the first fetch lets invite-code broadcasts trigger a reload or
		// refresh; the flag checked inside stops repeated loads from registering twice.
		registerInviteReceiver();
		if(AppUtils.isNetworkConnected())
		{
			fetchInviteCodes();
		}else
		{
			AppUtils.showToastResId(R.string.not_network);
			return LoadResult.ERROR;
		}
		
		// state 5: codes loaded, 4: empty result
		return state == 5 ? LoadResult.SUCCESS : (state == 4 ? LoadResult.EMPTY : LoadResult.ERROR);
	}
	private void fetchInviteCodes()
	{
		// Builds the same query as requestInviteCodes, but the result goes to
		// InviteCodeListCallback, which only records the list and state for the initial load.
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId() + "");
		params.a("is_used","0");
		params.a("pageIndex", pageIndex + "");
		params.a("pageSize", pageSize + "");
		AppUtils.logMessage(">>>"+params.toString());
		d_2 http = new d_2();
		http.b("https://api.invite-service.example/api/Invitecode/GetList",AppPrefs.getAccessToken(), params, new InviteCodeListCallback(this));
	}
	private void requestInviteCodes()
	{
		if(AppUtils.isNetworkConnected())
		{
			b_2 params = new b_2();
			params.a("user_id", AppPrefs.getUserId() + "");
			params.a("is_used","0");
			params.a("pageIndex", pageIndex + "");
			params.a("pageSize", pageSize + "");
			AppUtils.logMessage(">>>"+params.toString());
			d_2 http = new d_2();
			http.a("https://api.invite-service.example/api/Invitecode/GetList", AppPrefs.getAccessToken(),params, new InviteCodeRefreshCallback(this));
		}else
		{
			AppUtils.showToastResId(R.string.not_network);
		}
	
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new InviteItemClickListener(this);
	
	private BroadcastReceiver receiver = new InviteCodeReceiver(this);
	/**
	 * Set once registration has happened, so later calls to registerInviteReceiver return at once.
	 */
	private boolean receiverRegistered;

	public void registerInviteReceiver()
	{
		// A null receiver, as left by onDestroy, is never registered.
		if (receiverRegistered || receiver == null)
		{
			return;
		}
		receiverRegistered = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("czy.ACTION_InviteCode");
		// From API 33 a runtime receiver must declare whether it is exported; NOT_EXPORTED limits
		// it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}else
		{
			getActivity().registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onDestroy()
	{
		if (receiver != null) {
			// unregisterReceiver throws IllegalArgumentException if registration never happened,
			// for example when getPageState never ran; catching it lets super.onDestroy still run.
			try {
				getActivity().unregisterReceiver(receiver);
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			}
			receiver = null;
		}
		super.onDestroy();
	}
	@SuppressWarnings("deprecation")
	private void copyInviteCode(String invite_code)
	{
		// Above API 11 the ClipData clipboard is used; older devices fall back to the deprecated
		// text clipboard, which the annotation covers.
		if(Build.VERSION.SDK_INT>11)
		{
			android.content.ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData=ClipData.newPlainText("url", invite_code); 
			cmb.setPrimaryClip(clipData); 
		}else
		{
			android.text.ClipboardManager cmb = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(invite_code);
		}
		AppUtils.showToast("邀请码已复制到剪贴板！");
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Passes activity results to the share SDK first, so that it receives results coming back
		// from platform apps.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void shareInviteImage()
	{
		Uri uri = Uri.parse("http://i.epetbar.com/2014-06/07/a08a0303f1e8e41b880588891c453b16.jpg");  
		Intent intent = new Intent();  
		intent.setAction(Intent.ACTION_SEND);  
		intent.putExtra(Intent.EXTRA_STREAM, uri);  
		intent.setType("image/jpeg");   
		startActivity(Intent.createChooser(intent, "分享到"));  
	}

	UMShareListener shareListener = new ShareResultListener(this);
	private ShareBoardlistener shareBoardListener = new ShareBoardListener(this);
	@Override
	public void onCopy(InviteCode inviteCode)
	{
		// shareText must be set before the board opens, because ShareBoardListener reads it when
		// the user picks a platform.
		shareText = "商家注册邀请码：" + inviteCode.getInvite_code();
		copyInviteCode(inviteCode.getInvite_code());
		new ShareAction(getActivity()).setDisplayList(c.WEIXIN, c.WEIXIN_CIRCLE, c.SINA, c.QQ, c.QZONE).setShareboardclickCallback(shareBoardListener).open();
	}
	String shareText;
	@Override
	protected View createEmptyView()
	{
		View view = AppUtils.inflateView(R.layout.loadpage_empty);
		TextView emptyView = (TextView) view.findViewById(R.id.tvEmpty);
		emptyView.setText("暂无相关邀请码~");
		return view;
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
	{
		if(AppUtils.isNetworkConnected())
		{
			// Example: on page 3, previousPage becomes 3 and page 1 is requested; if the request
			// fails, the callback restores 3.
			previousPage = pageIndex;
			pageIndex = 1;
			loadType = refreshMode;
			requestInviteCodes();
		}else
		{
			AppUtils.showToastResId(R.string.not_network);
			// Ends the pull gesture with the code 1, which InviteCodeRefreshCallback also uses on
			// failure.
			pullToRefreshLayout.refreshFinish(1);
		}
		
	}

	@Override
	public void onLoadMore(PullableListView pullableView)
	{
		if(AppUtils.isNetworkConnected())
		{
			// Example: after page 2, previousPage is 2 and page 3 is requested; an error or an
			// empty page moves pageIndex back to 2.
			previousPage = pageIndex;
			pageIndex++;
			loadType = loadMoreMode;
			requestInviteCodes();
		}else
		{
			AppUtils.showToastResId(R.string.not_network);
			listView.finishLoading();
		}
		
	}
}
