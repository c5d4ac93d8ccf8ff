// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): the picker that
// TimePickerBuilder.build() returns.
package com.bigkoo.pickerview.view;

import android.app.Dialog;

public class TimePickerView {

    private final Dialog dialog;

    public TimePickerView(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }
}
