package com.dorrivik.bbschat.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a money amount be typed: digits with at most one point and two decimals.
 */
public class CashierInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return result.matches("(0|[1-9]\\d{0,7})?(\\.\\d{0,2})?") ? null : "";
    }
}
