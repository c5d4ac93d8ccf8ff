// Stand-in for the RongCloud call kit (io.rong.callkit): the audio call plugin, a plain stand-in.
// Calls are not available here; a click only tells the user so.
package io.rong.callkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class AudioPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFFF9800);
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    @Override
    public String obtainTitle(Context context) {
        return "语音通话";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Toast.makeText(currentFragment.getActivity(), "语音通话：此处不可用", Toast.LENGTH_SHORT).show();
    }
}
