/*
 * Settings screen with password change, cache clearing, logout, account switching, a
 * do-not-disturb switch and a version check. The switch calls RongIM quiet hours and saves the
 * "Notification" preference only when that call succeeds. The version check compares the server's
 * version number with the installed version code. If the server's version is newer and a download
 * address is given, it stores the address and requests storage permission through MPermissions. On
 * a grant, the stored address is downloaded through the version-checker library, so updataAddress
 * carries state from the reply to the grant handler.
 */
package com.dorrivik.bbschat.ui.fragment.system;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.login.LoginFra;
import com.dorrivik.bbschat.utils.AppUtils;
import com.dorrivik.bbschat.utils.DataCleanManager;
import com.dorrivik.bbschat.utils.SharePrefUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * A single onClick, dispatching on view id, handles every click registered in initView.
 */
public class SettingFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tv_changePassword)
    TextView tvChangePassword;
    @BindView(R.id.tvClearCache)
    TextView tvClearCache;
    @BindView(R.id.tvCacheData)
    TextView tvCacheData;
    @BindView(R.id.llClearCache)
    LinearLayout llClearCache;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.switchBtn)
    Switch switchBtn;
    @BindView(R.id.tvChangeAccount)
    TextView tvChangeAccount;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_setting, container, false);
        // Views must be bound before initView uses them; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvChangePassword.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        tvChangeAccount.setOnClickListener(this);
        llClearCache.setOnClickListener(this);
        // The version row has no bound field, so it is looked up from rootView directly.
        rootView.findViewById(R.id.tvVersion).setOnClickListener(this);
        try {
            // If measuring the cache size throws, the label keeps its layout text and setup
            // continues.
            tvCacheData.setText(DataCleanManager.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored state is applied before the listener is attached, so restoring it does not
        // call doNotDisturb; the default is off.
        switchBtn.setChecked(SharePrefUtil.getBoolean(mContext, "Notification", false));
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                doNotDisturb(isChecked);
            }
        });
    }

    /**
     * When quiet is true, quiet hours start at 00:00:00 with a span of 1439 minutes, the whole day.
     * When it is false, they are removed. If the call fails, the saved flag keeps its old value.
     */
    private void doNotDisturb(boolean quiet) {
        if (quiet) {
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    SharePrefUtil.saveBoolean(mContext, "Notification", true);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // A failure is only logged.
                    Log.e("onError", errorCode + "");
                }
            });
        } else {
            RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {

                @Override
                public void onSuccess() {
                    SharePrefUtil.saveBoolean(mContext, "Notification", false);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    //版本更新
    private String updataAddress;

    /**
     * Sends cmd getversion with the user id; the reply decides between offering an update and
     * reporting the app as current.
     */
    private void getversion() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getversion");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // With installed code 5, a server value of "6" takes the update path, while "5" or
                // a missing value shows the already-latest toast.
                if (resultBean.getVersionNumber() != null && AppUtils.getVersionCode(mContext) < Integer.parseInt(resultBean.getVersionNumber())) {
                    // A newer version with an empty address does nothing visible.
                    if (!StringUtil.isEmpty(resultBean.getUpdataAddress())) {
                        // The grant may run at once, inside checkPmsLocation, so the address is
                        // stored first.
                        updataAddress = resultBean.getUpdataAddress();
                        checkPmsLocation();
                    }
                } else {
                    ToastUtil.show("当前已是最新版本！");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void checkPmsLocation() {
        // The code must match the @PermissionGrant and @PermissionDenied values and the proxy's
        // checks.
        MPermissions.requestPermissions(this, AppConsts.PMS_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs when storage permission is granted, possibly straight from the request. It builds a
     * download-only mission with a prompt dialog, using the address last stored by getversion.
     */
    @PermissionGrant(AppConsts.PMS_LOCATION)
    public void pmsLocationSuccess() {
        AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create().setDownloadUrl(updataAddress).setTitle("提示").setContent("是否立即更新")
                )
                .executeMission(getContext());
    }

    /**
     * Denial only shows a toast; the stored address stays for a later attempt.
     */
    @PermissionDenied(AppConsts.PMS_LOCATION)
    public void pmsLocationError() {
        ToastUtil.show("权限被拒绝，无法使用改功能！");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions routes the result through the generated proxy to the annotated grant or
        // denied method before the base class sees it.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, as SettingFra_ViewBinding shows.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "设置";
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId()) {
            //修改登录密码
            case R.id.tv_changePassword:
                ActivitySwitcher.startFragment(act, ChangePasswordFra.class);
                break;
            //清除缓存
            case R.id.llClearCache:
                // The toast appears before clearing, and the label is set to "0K" without
                // measuring the cache again.
                ToastUtil.show("清空缓存成功！");
                DataCleanManager.clearAllCache(mContext);
                tvCacheData.setText("0K");
                break;
            case R.id.tvLogout:
                // Logout opens the login screen, broadcasts EVT_LOGOUT, saves a null uid, logs out
                // of RongIM and then finishes the hosting activity.
                ActivitySwitcher.startFragment(act, LoginFra.class);
                eventCenter.sendType(EventCenter.EventType.EVT_LOGOUT);
                SharePrefUtil.saveString(mContext, "uid", null);
                RongIM.getInstance().logout();
                act.finishSelf();
                break;
            case R.id.tvChangeAccount:
                ActivitySwitcher.startFragment(act, ChangeAccountFra.class);
                break;
            case R.id.tvVersion:
                getversion();
                break;
        }

    }

}
