// Stand-in for the CircleDialog library (com.mylhyl.circledialog): the input dialog's button
// listener, handed the typed text.
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnInputClickListener {

    void onClick(String text, View v);
}
