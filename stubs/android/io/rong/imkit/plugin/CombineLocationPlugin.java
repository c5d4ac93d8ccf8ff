// Stand-in for the RongCloud IM kit (io.rong.imkit.plugin): the location plugin, a plain stand-in.
// Sending or sharing a location is not available here; a click only tells the user so.
package io.rong.imkit.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import io.rong.imkit.RongExtension;

public class CombineLocationPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFF2196F3);
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    @Override
    public String obtainTitle(Context context) {
        return "位置";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Toast.makeText(currentFragment.getActivity(), "位置：此处不可用", Toast.LENGTH_SHORT).show();
    }
}
