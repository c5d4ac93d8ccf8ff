package com.dorrivik.bbschat.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dorrivik.bbschat.R;

/**
 * Says the balance is too low; its "recharge" (tv_sure) and "cancel" report to the listener.
 */
public class ChargeHintDialog extends Dialog {
    public ChargeHintDialog(Context context, View.OnClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_charge_hint);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
