// Stand-in for the StyledDialog library (com.hss01248.dialog): the dialog config that
// StyledDialog's builders return; show() builds and shows the AlertDialog.
package com.hss01248.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.Button;

import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

public class ConfigBean {

    private final Context context;
    private CharSequence title;
    private CharSequence msg;
    private MyDialogListener listener;
    private List<String> items;
    private String bottomTxt;
    private MyItemDialogListener itemListener;
    private CharSequence firstText;
    private CharSequence secondText;
    // colour resource ids of the first and second button, 0 for the default
    private int firstColor;
    private int secondColor;
    private boolean cancelable = true;
    private boolean outsideTouchable = true;

    ConfigBean(Context context, CharSequence title, CharSequence msg, MyDialogListener listener) {
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.listener = listener;
        firstText = context.getText(android.R.string.cancel);
        secondText = context.getText(android.R.string.ok);
    }

    ConfigBean(Context context, List<String> items, String bottomTxt, MyItemDialogListener itemListener) {
        this.context = context;
        this.items = items;
        this.bottomTxt = bottomTxt;
        this.itemListener = itemListener;
    }

    /** The alert has two buttons, so the third colour has nothing to colour. */
    public ConfigBean setBtnColor(int first, int second, int third) {
        firstColor = first;
        secondColor = second;
        return this;
    }

    public ConfigBean setBtnText(CharSequence first, CharSequence second) {
        firstText = first;
        secondText = second;
        return this;
    }

    public ConfigBean setCancelable(boolean cancelable, boolean outsideTouchable) {
        this.cancelable = cancelable;
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public Dialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (itemListener != null) {
            builder.setItems(items.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    itemListener.onItemClick(items.get(which), which);
                }
            });
            builder.setNegativeButton(bottomTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    itemListener.onBottomBtnClick();
                }
            });
        } else {
            builder.setTitle(title).setMessage(msg);
            builder.setNegativeButton(firstText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onFirst();
                }
            });
            builder.setPositiveButton(secondText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onSecond();
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        if (itemListener != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        tint(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), firstColor);
        tint(dialog.getButton(DialogInterface.BUTTON_POSITIVE), secondColor);
        return dialog;
    }

    private void tint(Button button, int colorRes) {
        if (button != null && colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(context, colorRes));
        }
    }
}
