/*
 * Builds two AccountListFra pages that differ only in their "type" argument, and puts them in a
 * ViewPager whose tabs take their titles from the adapter. Picking a month shows it in tvMonth and
 * posts one SelectTimeBean per page on the default EventBus. The pages receive the month only
 * through those events, never through their arguments.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.bbschat.bean.SelectTimeBean;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 转账记录: the transfers out (type "0") and in (type "1") as pages of AccountListFra; the month
 * chosen in the picker reloads both pages.
 */
public class TransferRecordFra extends TitleFragment {
    private ViewPager viewPager;
    private TextView tvMonth;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_transfer_record, container, false);
        viewPager = rootView.findViewById(R.id.viewPager);
        tvMonth = rootView.findViewById(R.id.tvMonth);
        List<Fragment> fragments = new ArrayList<>();
        // The array order sets the pages: page 0 gets "0" under the 转出 tab, and page 1 gets "1"
        // under 转入, so this array and the titles must stay in step.
        for (String type : new String[]{"0", "1"}) {
            AccountListFra fra = new AccountListFra();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            fra.setArguments(bundle);
            fragments.add(fra);
        }
        // The child fragment manager is used because the pages live inside this fragment.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments,
                new String[]{"转出", "转入"}));
        ((XTabLayout) rootView.findViewById(R.id.tab)).setupWithViewPager(viewPager);
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Formats only the year and month, as four digits, a dash and two digits.
                        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
                        tvMonth.setText(month);
                        // One event per page, each with that page's index, from 0 up to the
                        // adapter's count minus one: two events here.
                        for (int page = 0; page < viewPager.getAdapter().getCount(); page++) {
                            EventBus.getDefault().post(new SelectTimeBean(page, month));
                        }
                    }
                }).setType(new boolean[]{true, true, false, false, false, false}).build().show();
            }
        });
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "转账记录";
    }
}
