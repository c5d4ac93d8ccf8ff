// Stand-in for the RongCloud IM kit (io.rong.imkit.fragment): one conversation. It reads the
// conversation from its host activity's intent data, rong://<package>/conversation/<type>?
// targetId=..; shows the messages through the registered message templates, an input with a send
// button that sends a TextMessage, and the plugins of the registered extension modules.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private ArrayAdapter<UIMessage> adapter;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (type.getName().equals(uri.getLastPathSegment())) {
                    conversationType = type;
                }
            }
            targetId = uri.getQueryParameter("targetId");
        }

        listView = new ListView(context);
        listView.setDivider(null);
        adapter = new ArrayAdapter<UIMessage>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return messageRow(position, getItem(position));
            }
        };
        listView.setAdapter(adapter);

        input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(send);

        LinearLayout plugins = new LinearLayout(context);
        if (conversationType != null) {
            RongExtension extension = new RongExtension(conversationType, targetId);
            for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                for (IPluginModule plugin : module.getPluginModules(conversationType)) {
                    plugins.addView(pluginItem(context, plugin, extension));
                }
            }
        }
        HorizontalScrollView pluginRow = new HorizontalScrollView(context);
        pluginRow.addView(plugins);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF0F0F0);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputRow);
        root.addView(pluginRow);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        adapter.clear();
        for (Message message : RongIM.getInstance().getMessages(conversationType, targetId)) {
            // Messages whose content class has no registered template are left out of the list
            // here, whereas the RongCloud kit still shows them with a placeholder for content it
            // cannot draw.
            if (RongIM.getInstance().getMessageTemplate(message.getContent().getClass()) != null) {
                adapter.add(new UIMessage(message));
            }
        }
        listView.setSelection(adapter.getCount() - 1);
    }

    private void send() {
        String text = input.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        RongIM.getInstance().sendMessage(conversationType, targetId, new TextMessage(text), null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        input.setText("");
                        refresh();
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        // A failed send here only raises a toast and keeps the typed text, whereas
                        // the RongCloud kit keeps the message in the list, marked as failed, with
                        // a way to resend it.
                        Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The message drawn by its template: centred, or on the sender's side with the portrait. */
    @SuppressWarnings("unchecked")
    private View messageRow(final int position, final UIMessage uiMessage) {
        Context context = getActivity();
        float density = context.getResources().getDisplayMetrics().density;
        final Message message = uiMessage.mMessage;
        final IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        boolean center = tag != null && tag.centerInHorizontal();
        boolean mine = message.getSenderUserId() != null && message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId());

        LinearLayout row = new LinearLayout(context);
        int padding = (int) (8 * density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(center ? Gravity.CENTER_HORIZONTAL : mine ? Gravity.END : Gravity.START);
        View content = provider.newView(context, row);
        provider.bindView(content, position, uiMessage);
        content.setOnClickListener(v -> provider.onItemClick(v, position, message.getContent(), uiMessage));
        content.setOnLongClickListener(v -> {
            provider.onItemLongClick(v, position, message.getContent(), uiMessage);
            return true;
        });
        row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!center && (tag == null || tag.showPortrait())) {
            AsyncImageView portrait = new AsyncImageView(context);
            UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            portrait.setAvatar(sender == null || sender.getPortraitUri() == null ? null : sender.getPortraitUri().toString(), 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density));
            params.leftMargin = padding;
            params.rightMargin = padding;
            row.addView(portrait, mine ? 1 : 0, params);
        }
        return row;
    }

    private View pluginItem(Context context, final IPluginModule plugin, final RongExtension extension) {
        float density = context.getResources().getDisplayMetrics().density;
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(plugin.obtainDrawable(context));
        TextView title = new TextView(context);
        title.setText(plugin.obtainTitle(context));
        title.setTextSize(12);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (8 * density);
        item.setPadding(padding, padding, padding, padding);
        item.addView(icon, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        item.addView(title);
        item.setOnClickListener(v -> plugin.onClick(this, extension));
        return item;
    }
}
