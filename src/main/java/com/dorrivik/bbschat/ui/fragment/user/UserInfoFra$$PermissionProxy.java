package com.dorrivik.bbschat.ui.fragment.user;

import com.dorrivik.bbschat.AppConsts;
import com.zhy.m.permission.PermissionProxy;

public class UserInfoFra$$PermissionProxy implements PermissionProxy<UserInfoFra> {

    @Override
    public void grant(UserInfoFra target, int requestCode) {
        // Routes grant PMS_LOCATION to pmsLocationSuccess. Denial and rationale do nothing, so a refused
        // permission leaves the avatar unchanged.
        switch (requestCode) {
        case AppConsts.PMS_LOCATION:
            target.pmsLocationSuccess();
        }
    }

    @Override
    public void denied(UserInfoFra target, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void rationale(UserInfoFra target, int requestCode) {
    }
}
