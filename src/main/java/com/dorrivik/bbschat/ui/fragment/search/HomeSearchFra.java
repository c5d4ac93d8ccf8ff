/*
 * Shows a search box that, on submit, opens HomeSearchResultFra with the trimmed query.
 * onCreateView inflates the layout, binds the views and only then runs initView, which needs those
 * views bound. The keyboard search action and the search icon run the same check: input that is
 * empty after trimming only shows a toast, and any other input is passed on under the "keywords"
 * key. onDestroyView hides the keyboard and releases the bindings.
 */
package com.dorrivik.bbschat.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.KeyboardUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

public class HomeSearchFra extends TitleFragment {
    @BindView(R.id.ivBack)
    ImageView          ivBack;
    @BindView(R.id.et_search)
    EditText           etSearch;
    @BindView(R.id.ivClear)
    ImageView          ivClear;
    @BindView(R.id.ivSearch)
    ImageView          ivSearch;
    Unbinder unbinder;
    /**
     * Last accepted query; each accepted search writes it, and nothing else in this class reads
     * it.
     */
    private String searchKey;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search_home, container, false);
        // Keeps the returned Unbinder so onDestroyView can clear the same bindings; initView has
        // to come after this line, or the view fields are still null.
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();
        // Focus goes to the box straight away so typing can start without a tap.
        etSearch.requestFocus();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Returning true consumes it, and every
                // other action returns false so its default behavior still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming first means input of only spaces counts as empty; for example "  "
                    // becomes "" and shows the toast instead of opening results.
                    if (!StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                        searchKey = etSearch.getText().toString().trim();
                        Bundle bundle = new Bundle();
                        bundle.putString("keywords", searchKey);
                        // The bundle key must match the one HomeSearchResultFra reads in its
                        // initView.
                        ActivitySwitcher.startFragment(act, HomeSearchResultFra.class, bundle);
                    } else {
                        ToastUtil.show("搜索内容不能为空");
                    }
                    return true;
                }
                return false;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finishSelf();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the box; no search is started.
                etSearch.setText("");
            }
        });

        // Same validation and navigation as the keyboard search action above.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                    searchKey = etSearch.getText().toString().trim();
                    Bundle bundle = new Bundle();
                    bundle.putString("keywords", searchKey);
                    ActivitySwitcher.startFragment(act, HomeSearchResultFra.class, bundle);
                } else {
                    ToastUtil.show("搜索内容不能为空");
                }
            }
        });

    }


    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called once for each bound view, because a second unbind on the same Unbinder throws.
        KeyboardUtil.hideKeyboard(act);
        unbinder.unbind();
    }
}
