/*
 * Shows a list of messages through MessageGoodsAdapter on a LoadPageFragment page. getPageState
 * fills the messages list with five locally built entries and always reports SUCCESS.
 * createSuccessView hands the adapter the list as it stands at that moment, which is null if
 * getPageState has not run yet.
 */
package com.ralmerex.home.message;

import android.view.View;
import android.widget.ListView;

import com.ralmerex.adapter.MessageGoodsAdapter;
import com.ralmerex.model.MessageXt;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppUtils;
import com.example.online.LoadPageFragment;
import com.example.online.R;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends LoadPageFragment {

    private ListView listView;
    private MessageGoodsAdapter adapter;
    private  List<MessageXt> messages;

    @Override
    protected View createSuccessView() {

        View view = AppUtils.inflateView(R.layout.fragment_message_xtxx);
        this.listView =
                (ListView) view.findViewById(R.id.listView);
        this.adapter = new MessageGoodsAdapter(getActivity());
        this.listView.setAdapter(adapter);
        adapter.setMessages(messages);
        return view;
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        loadMessages();
        return LoadingStateLayout.LoadResult.SUCCESS;
    }

    private void loadMessages() {
        // Each call builds a fresh list, so repeated loads replace rather than add; the loop bound
        // of 5 gives entries numbered 0 to 4.
        messages =new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            messages.add(new MessageXt(i,"标题"+i,"2015-10-02"));
        }
    }


}
