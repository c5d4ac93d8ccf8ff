// Stand-in for the StyledDialog library (com.hss01248.dialog): the listener of the alert's first
// and second button.
package com.hss01248.dialog.interfaces;

public abstract class MyDialogListener {

    public abstract void onFirst();

    public abstract void onSecond();
}
