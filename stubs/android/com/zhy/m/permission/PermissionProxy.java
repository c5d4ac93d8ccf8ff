// Stand-in for the MPermission library (com.zhy.m.permission): the interface of the committed
// X$$PermissionProxy classes, through which MPermissions calls the annotated methods.
package com.zhy.m.permission;

public interface PermissionProxy<T> {

    void grant(T target, int requestCode);

    void denied(T target, int requestCode);

    void rationale(T target, int requestCode);

    boolean needShowRationale(int requestCode);
}
