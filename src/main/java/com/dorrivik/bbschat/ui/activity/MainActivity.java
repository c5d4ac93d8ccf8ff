package com.dorrivik.bbschat.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorrivik.bbschat.R;

/**
 * The start of the app: four tabs (chat, friends, square, me) over one content area.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private final int[] tabIds = {R.id.tab_chat, R.id.tab_friends, R.id.tab_square, R.id.tab_mine};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
    }
}
