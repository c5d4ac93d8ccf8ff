// Stand-in for the RongCloud IM kit (io.rong.imkit.widget.provider): the conversation list's row
// template for system conversations, drawn like a private one.
package io.rong.imkit.widget.provider;

import io.rong.imkit.model.ConversationProviderTag;

@ConversationProviderTag(conversationType = "system", portraitPosition = 1)
public class SystemConversationProvider extends PrivateConversationProvider {
}
