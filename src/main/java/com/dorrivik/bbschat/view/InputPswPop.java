/*
 * Inflates pop_input_psw as a full-width window as tall as its content, with an opaque white
 * background, and fills in the title and the amount followed by 秘豆. Pressing 确定 closes the window
 * first and then passes the MD5 of the trimmed password to the listener. Nothing else is checked
 * here, so an empty entry is hashed and passed on as well.
 */
package com.dorrivik.bbschat.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.utils.Md5;

/**
 * Asks for the pay password before a payment and hands it on, hashed, for the server to check with
 * the payment.
 */
public class InputPswPop extends PopupWindow {

    public interface OnSuccessListener {
        void onSuccesss(String payPassword);
    }

    public InputPswPop(Activity activity, String title, String money, final OnSuccessListener listener) {
        // The final true makes the window focusable, which the password field needs in order to
        // receive typing.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_input_psw, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) view.findViewById(R.id.tvMoney)).setText(money + " 秘豆");
        final EditText etPassword = (EditText) view.findViewById(R.id.et_payPassword);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSuccesss(Md5.encode(etPassword.getText().toString().trim()));
            }
        });
    }
}
