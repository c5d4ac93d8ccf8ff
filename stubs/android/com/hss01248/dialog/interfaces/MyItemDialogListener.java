// Stand-in for the StyledDialog library (com.hss01248.dialog): the listener of the bottom item
// dialog's rows and its bottom button.
package com.hss01248.dialog.interfaces;

public abstract class MyItemDialogListener {

    public abstract void onItemClick(CharSequence text, int position);

    public abstract void onBottomBtnClick();
}
