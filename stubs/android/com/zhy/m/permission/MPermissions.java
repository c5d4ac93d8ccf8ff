// Stand-in for the MPermission library (com.zhy.m.permission): asks for runtime permissions and
// routes the answer to the fragment's X$$PermissionProxy, found by name.
package com.zhy.m.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MPermissions {

    /** Grants at once when every permission is held; otherwise asks the system for the rest. */
    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            proxyOf(fragment).grant(fragment, requestCode);
        } else {
            fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            proxyOf(fragment).grant(fragment, requestCode);
        } else {
            proxyOf(fragment).denied(fragment, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> proxyOf(Object target) {
        try {
            return (PermissionProxy<Object>) Class.forName(target.getClass().getName() + "$$PermissionProxy")
                    .newInstance();
        } catch (Exception e) {
            throw new RuntimeException("no permission proxy for " + target.getClass().getName(), e);
        }
    }
}
