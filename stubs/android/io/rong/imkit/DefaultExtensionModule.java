// Stand-in for the RongCloud IM kit (io.rong.imkit): the kit's own extension module, with the
// image and location plugins.
package io.rong.imkit;

import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {

    /** A new mutable list on every call. */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        plugins.add(new CombineLocationPlugin());
        return plugins;
    }
}
