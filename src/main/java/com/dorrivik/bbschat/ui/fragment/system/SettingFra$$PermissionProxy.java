package com.dorrivik.bbschat.ui.fragment.system;

import com.dorrivik.bbschat.AppConsts;
import com.zhy.m.permission.PermissionProxy;

/**
 * Routes permission results for request code PMS_LOCATION to SettingFra. Other codes are ignored, and no
 * rationale is ever shown.
 */
public class SettingFra$$PermissionProxy implements PermissionProxy<SettingFra> {
    @Override
    public void grant(SettingFra target, int requestCode) {
        if (requestCode == AppConsts.PMS_LOCATION)
            target.pmsLocationSuccess();
    }

    @Override
    public void denied(SettingFra target, int requestCode) {
        if (requestCode == AppConsts.PMS_LOCATION)
            target.pmsLocationError();
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void rationale(SettingFra target, int requestCode) {
    }
}
