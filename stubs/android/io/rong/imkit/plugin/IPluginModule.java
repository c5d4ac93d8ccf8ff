// Stand-in for the RongCloud IM kit (io.rong.imkit.plugin): a plugin of the conversation input,
// shown with its icon and title; a click calls onClick.
package io.rong.imkit.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {

    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);
}
