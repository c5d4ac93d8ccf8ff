/*
 * The constructor builds an alert with a remark field and two buttons, and show only displays it,
 * so a shown-again instance still holds what was typed. Only 确定 calls the listener, with the
 * trimmed remark; 取消 just closes the dialog.
 */
package com.dorrivik.bbschat.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Asks for a remark when a friend request is accepted, and hands it to the listener.
 */
public class AcceptDialog {
    private final AlertDialog dialog;

    public interface OnAddClickListener {
        void onAddClick(String text);
    }

    public AcceptDialog(Context context, final OnAddClickListener listener) {
        final EditText etRemark = new EditText(context);
        etRemark.setHint("备注名");
        dialog = new AlertDialog.Builder(context)
                .setTitle("通过验证")
                .setView(etRemark)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // After trimming, a remark of spaces alone reaches the listener as an
                        // empty string.
                        listener.onAddClick(etRemark.getText().toString().trim());
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
