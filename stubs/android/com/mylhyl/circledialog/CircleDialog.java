// Stand-in for the CircleDialog library (com.mylhyl.circledialog): the input dialog, built as an
// android.app.AlertDialog whose positive button hands the text to OnInputClickListener.
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mylhyl.circledialog.view.listener.OnInputClickListener;

public final class CircleDialog {

    public static class Builder {

        private final FragmentActivity activity;
        private String title;
        private String inputText;
        private String inputHint;
        private Integer counterColor;
        private boolean showKeyboard;
        private String positiveText;
        private OnInputClickListener inputListener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setInputText(String text) {
            inputText = text;
            return this;
        }

        public Builder setInputHint(String hint) {
            inputHint = hint;
            return this;
        }

        /** Shows a count of the typed characters below the input, in this colour. */
        public Builder setInputCounterColor(int color) {
            counterColor = color;
            return this;
        }

        public Builder autoInputShowKeyboard() {
            showKeyboard = true;
            return this;
        }

        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            positiveText = text;
            inputListener = listener;
            return this;
        }

        public Dialog show() {
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(pad, pad, pad, 0);
            final EditText input = new EditText(activity);
            input.setHint(inputHint);
            input.setText(inputText);
            input.setSelection(input.length());
            content.addView(input);
            if (counterColor != null) {
                final TextView counter = new TextView(activity);
                counter.setTextColor(counterColor);
                counter.setGravity(Gravity.END);
                counter.setText(String.valueOf(input.length()));
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        counter.setText(String.valueOf(s.length()));
                    }
                });
                content.addView(counter);
            }
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(content)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (inputListener != null) {
                                inputListener.onClick(input.getText().toString(),
                                        ((AlertDialog) d).getButton(which));
                            }
                        }
                    })
                    .create();
            if (showKeyboard) {
                input.requestFocus();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            dialog.show();
            return dialog;
        }
    }
}
