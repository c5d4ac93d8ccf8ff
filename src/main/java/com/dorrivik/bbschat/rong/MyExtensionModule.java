/*
 * Replaces the library's default input-bar plugin list with a fixed set: image, audio, video and
 * location in every conversation type, plus a transfer plugin only in private chats.
 */
package com.dorrivik.bbschat.rong;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = super.getPluginModules(conversationType);
        // The list returned by the parent is emptied and refilled in place, so the plugins are
        // offered in the order of the add calls.
        plugins.clear();
        plugins.add(new ImagePlugin());
        plugins.add(new AudioPlugin());
        plugins.add(new VideoPlugin());
        plugins.add(new CombineLocationPlugin());
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            plugins.add(new TransferPlugin());
        }
        return plugins;
    }

}
