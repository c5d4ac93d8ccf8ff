// Stand-in for the RongCloud IM kit (io.rong.imkit): an extension module, which offers the
// plugins of the conversation screen's input.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
