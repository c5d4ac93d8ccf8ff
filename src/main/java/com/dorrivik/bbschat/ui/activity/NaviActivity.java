/*
 * Hosts one fragment, named by class in EXTRA_FRAGMENT and given EXTRA_ARGS as arguments, under a
 * shared title bar. The fragment shapes the bar through the interfaces it implements: hooks around
 * setContentView, the title, the left button's text and click, and a right text or image button.
 * The fragment is created before the layout so its hooks can run first. A logout event finishes
 * the activity, and onDestroy drops the registration.
 */
package com.dorrivik.bbschat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.bbschat.GlobalBeans;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.actlink.ActDecorator;
import com.dorrivik.bbschat.actlink.NaviLeftListener;
import com.dorrivik.bbschat.actlink.NaviLeftText;
import com.dorrivik.bbschat.actlink.NaviRightDecorator;
import com.dorrivik.bbschat.actlink.NaviRightListener;
import com.dorrivik.bbschat.actlink.NaviTitleDecorator;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;

/**
 * Hosts one screen fragment under a title bar: back on the left, the fragment's title, and the
 * right button or image the fragment asks for. Closes when the account signs out or changes.
 */
public class NaviActivity extends AppCompatActivity implements EventCenter.EventListener {
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";

    /**
     * 右边的文字按钮
     */
    public TextView right;
    private TextView title;
    private View naviBar;
    private Fragment fragment;

    /**
     * A hosted fragment implements this to get an image button at the right of the bar. rightImg
     * gives the drawable resource and onRightClicked handles the tap.
     */
    public interface NaviRigthImageListener {
        int rightImg();

        void onRightClicked(View v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the manager already holds the restored fragment. It is reused, so
        // the title-bar hooks apply to it rather than to a new copy.
        fragment = getSupportFragmentManager().findFragmentById(R.id.navi_content);
        if (fragment == null) {
            // Builds the class named by the extra and sets the argument bundle. The extra must
            // name a Fragment subclass.
            fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
        }
        if (fragment instanceof ActDecorator) {
            ((ActDecorator) fragment).beforeContentView();
        }
        setContentView(R.layout.activity_navi);
        if (fragment instanceof ActDecorator) {
            ((ActDecorator) fragment).afterContentView();
        }
        naviBar = findViewById(R.id.navi_bar);
        title = findViewById(R.id.navi_title);
        right = findViewById(R.id.navi_right);
        initLeft(findViewById(R.id.navi_left));
        if (fragment instanceof TitleFragment) {
            title.setText(((TitleFragment) fragment).getTitleName());
        }
        if (fragment instanceof NaviTitleDecorator) {
            ((NaviTitleDecorator) fragment).decorTitle(title);
        }
        initRight();
        GlobalBeans.getSelf().getEventCenter().registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        if (getSupportFragmentManager().findFragmentById(R.id.navi_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.navi_content, fragment).commit();
        }
    }

    private void initLeft(TextView left) {
        if (fragment instanceof NaviLeftText) {
            int text = ((NaviLeftText) fragment).leftText();
            // A resource id of 0 clears the left text; any other id shows that string.
            left.setText(text == 0 ? "" : getString(text));
        }
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the activity unless the fragment implements NaviLeftListener and
                // onLeftClicked returns true to consume the tap.
                if (!(fragment instanceof NaviLeftListener) || !((NaviLeftListener) fragment).onLeftClicked()) {
                    finishSelf();
                }
            }
        });
    }

    private void initRight() {
        // The text button is set up only when rightText is a nonzero string resource.
        // NaviRightDecorator may still change the button right after.
        if (fragment instanceof NaviRightListener && ((NaviRightListener) fragment).rightText() != 0) {
            right.setText(((NaviRightListener) fragment).rightText());
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NaviRightListener) fragment).onRightClicked(v);
                }
            });
        }
        if (fragment instanceof NaviRightDecorator) {
            ((NaviRightDecorator) fragment).decorRightBtn(right);
        }
        // The image button is independent of the text button, so a fragment can show both.
        if (fragment instanceof NaviRigthImageListener) {
            ImageView image = findViewById(R.id.navi_right_img);
            image.setImageResource(((NaviRigthImageListener) fragment).rightImg());
            image.setVisibility(View.VISIBLE);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NaviRigthImageListener) fragment).onRightClicked(v);
                }
            });
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        super.setTitle(text);
        // title is null until onCreate has found it; the framework title is stored either way.
        if (title != null) {
            title.setText(text);
        }
    }

    public void hindNaviBar() {
        naviBar.setVisibility(View.GONE);
    }

    public void finishSelf() {
        // Skips finish when the activity is already finishing, e.g. when a logout event arrives
        // after a back tap.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        finishSelf();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalBeans.getSelf().getEventCenter().unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }

    /**
     * Requests that the fragment started itself come back to it through the fragment manager;
     * those started through this activity are handed on here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support library packs a fragment's request index into the upper 16 bits of the code,
        // and super routes such codes itself. Zero there means this activity started the request,
        // so only then is the result forwarded: code 5 reaches the fragment here, while 0x10005
        // went through super.
        if ((requestCode >> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results follow the same rule: only codes with zero upper bits are forwarded
        // here.
        if ((requestCode >> 16) == 0) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
