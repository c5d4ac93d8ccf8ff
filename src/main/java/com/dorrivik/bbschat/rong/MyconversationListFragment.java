/*
 * Supplies a conversation-list fragment whose adapter keeps the library's row binding and then,
 * for gathered discussion rows only, swaps the avatar for the launcher icon.
 */
package com.dorrivik.bbschat.rong;

import android.content.Context;
import android.view.View;

import com.dorrivik.bbschat.R;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class MyconversationListFragment extends ConversationListFragment {
    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new MyConversationListAdapter(context);
    }
//重写 bindView,修改会话列表界面显示
    class MyConversationListAdapter extends ConversationListAdapter {
        public MyConversationListAdapter(Context context) {
            super(context);
        }
        @Override
        protected void bindView (View view,int position, UIConversation data){
            // Super runs first so that the avatar it sets is the one replaced below; rows that
            // don't match keep the library's rendering.
            super.bindView(view,position,data);
                //修改头像等操作
            if (data.getConversationGatherState()&& data.getConversationType() == Conversation.ConversationType.DISCUSSION){
               AsyncImageView asyncImageView  = view.findViewById(R.id.rc_left);
               // The null URL leaves the launcher resource as the only image source.
               asyncImageView.setAvatar(null,R.mipmap.ic_launcher);
            }
        }
    }
}
