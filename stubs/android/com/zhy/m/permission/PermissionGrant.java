// Stand-in for the MPermission library (com.zhy.m.permission): marks the method called when the
// permissions of the request code are granted (the X$$PermissionProxy class does the call).
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface PermissionGrant {

    int value();
}
