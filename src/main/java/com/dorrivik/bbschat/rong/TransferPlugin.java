/*
 * Adds a transfer entry, with the app logo and the title 转账, to the chat's extension panel.
 * Tapping it opens TransferAccountsFra in the current fragment's activity for the chat's target.
 */
package com.dorrivik.bbschat.rong;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.ui.fragment.user.TransferAccountsFra;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 转账: the "+" panel entry of a private chat that opens the transfer to the chat's friend.
 */
public class TransferPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.ic_logo);
    }

    @Override
    public String obtainTitle(Context context) {
        return "转账";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Bundle bundle = new Bundle();
        // The conversation's target id reaches the transfer screen under the key "fid".
        bundle.putString("fid", extension.getTargetId());
        ActivitySwitcher.startFragment(currentFragment.getActivity(), TransferAccountsFra.class, bundle);
    }
}
