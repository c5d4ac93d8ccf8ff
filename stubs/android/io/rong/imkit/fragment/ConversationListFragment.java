// Stand-in for the RongCloud IM kit (io.rong.imkit.fragment): the conversation list of the
// signed-in user, newest first, through the adapter from onResolveAdapter. The Uri from setUri
// names the conversation types to list as query parameters (rong://<package>/conversationlist?
// private=false&group=false...); without one every type is listed. A row click opens the
// conversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private ConversationListAdapter adapter;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = onResolveAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation conversation = adapter.getItem(position);
            RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                    conversation.getConversationTargetId(), conversation.getUIConversationTitle());
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.clear();
        for (UIConversation conversation : RongIM.getInstance().getUIConversationList()) {
            if (uri == null || uri.getQueryParameter(conversation.getConversationType().getName()) != null) {
                adapter.add(conversation);
            }
        }
    }
}
