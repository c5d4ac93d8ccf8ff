/*
 * Renders transfer messages in the IM kit's chat. ProviderTag ties this provider to
 * CustomeTransportMoneyMessage, and for each item it inflates one layout, writes the amount
 * followed by 秘豆 into it, and gives the fixed summary [转账] wherever the kit shows a message
 * summary.
 */
package com.dorrivik.bbschat.rong.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.bbschat.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Shows a transfer in the chat: the amount of 秘豆 that was sent.
 */
@ProviderTag(messageContent = CustomeTransportMoneyMessage.class)
public class CustomeTransportMoneyMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomeTransportMoneyMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.item_rong_message_transfer, null);
    }

    /**
     * The amount is concatenated as getMoney returns it, e.g. 100 shows as "100 秘豆".
     */
    @Override
    public void bindView(View view, int i, CustomeTransportMoneyMessage message, UIMessage uiMessage) {
        ((TextView) view.findViewById(R.id.tvMoney)).setText(message.getMoney() + " 秘豆");
    }

    /**
     * The summary never includes the amount.
     */
    @Override
    public Spannable getContentSummary(CustomeTransportMoneyMessage message) {
        return new SpannableString("[转账]");
    }

    /**
     * Tapping a transfer bubble does nothing.
     */
    @Override
    public void onItemClick(View view, int i, CustomeTransportMoneyMessage message, UIMessage uiMessage) {
    }
}
