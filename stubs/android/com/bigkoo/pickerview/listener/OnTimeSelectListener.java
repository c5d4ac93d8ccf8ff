// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): called with the date chosen
// in the time picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
