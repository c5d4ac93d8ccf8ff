/*
 * Passes MPermissions results to EditGroupFra. A grant with the request code
 * AppConsts.PMS_LOCATION calls pmsLocationSuccess. Denials and rationale calls do nothing, and
 * needShowRationale always returns false.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import com.dorrivik.bbschat.AppConsts;
import com.zhy.m.permission.PermissionProxy;

public class EditGroupFra$$PermissionProxy implements PermissionProxy<EditGroupFra> {

    /**
     * Must be equal to the code that checkPmsLocation sends.
     */
    private static final int REQUEST_pmsLocationSuccess = AppConsts.PMS_LOCATION;

    @Override
    public void grant(EditGroupFra target, int requestCode) {
        if (requestCode == REQUEST_pmsLocationSuccess) {
            target.pmsLocationSuccess();
        }
    }

    @Override
    public void denied(EditGroupFra target, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void rationale(EditGroupFra target, int requestCode) {

    }
}
