/*
 * Click handler for a message row's delete button: it removes the message at a fixed position from
 * the adapter's list, then redraws.
 */
package com.ralmerex.adapter;

import android.view.View;

class MessageDeleteListener implements View.OnClickListener{
    final MessageGoodsAdapter adapter;
    private final int position;
    
    MessageDeleteListener(MessageGoodsAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v){
         adapter.messages.remove(adapter.messages.get(position));
         adapter.notifyDataSetChanged();
    }
    
    
}
