// Stand-in for the RongCloud IM kit (io.rong.imkit): the registry of extension modules whose
// plugins the conversation screen shows.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** The registered modules, in order of registration (a copy). */
    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
