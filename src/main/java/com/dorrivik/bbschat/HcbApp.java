/*
 * Sets up the application process and its libraries when the app starts. onCreate stores the
 * instance in self and initialises RongIM. It then sets a VM policy, the dialog, crash-handler and
 * image-loader libraries, and registers the custom message types, their item providers and a
 * conversation template with RongIM. Last it swaps RongIM's default extension module for
 * MyExtensionModule. getCurProcessName is a separate static helper, and closeAndroidPDialog uses
 * reflection on platform internals.
 */
package com.dorrivik.bbschat;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.hss01248.dialog.StyledDialog;
import com.dorrivik.bbschat.biz.CrashHandler;
import com.dorrivik.bbschat.imageloader.PicassoImageLoader;
import com.dorrivik.bbschat.rong.CustomSystemConversationProvider;
import com.dorrivik.bbschat.rong.MyExtensionModule;
import com.dorrivik.bbschat.rong.message.CustomeGroupTipMessage;
import com.dorrivik.bbschat.rong.message.CustomeGroupTipMessageItemProvider;
import com.dorrivik.bbschat.rong.message.CustomeTransportMoneyMessage;
import com.dorrivik.bbschat.rong.message.CustomeTransportMoneyMessageItemProvider;
import com.lzy.ninegrid.NineGridView;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class HcbApp extends MultiDexApplication {

    /**
     * Set in onCreate, so it is null until the application's onCreate has run.
     */
    public static Application self;

    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
        MultiDex.install(this);
        // The message and template registrations and the extension swap further down run after
        // this init.
        RongIM.init(this, "YOUR_RONG_APP_KEY");

        // An empty builder yields a VM policy with no detections, so on API 24 and up it replaces
        // whatever VM checks were active, including file URI exposure checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        StyledDialog.init(this);
        CrashHandler.getInstance().init(this);
        NineGridView.setImageLoader(new PicassoImageLoader());
        closeAndroidPDialog();
        // Each message type is registered together with the item provider that draws it.
        RongIM.registerMessageType(CustomeGroupTipMessage.class);
        RongIM.registerMessageTemplate(new CustomeGroupTipMessageItemProvider());

        RongIM.registerMessageType(CustomeTransportMoneyMessage.class);
        RongIM.registerMessageTemplate(new CustomeTransportMoneyMessageItemProvider());
        RongIM.getInstance().registerConversationTemplate(new CustomSystemConversationProvider());

        // Runs last, after every registration, so the module list it edits is the one RongIM has
        // built by then.
        setInputProvider();
    }

    /**
     * 用自定义扩展模块替换默认扩展模块
     */
    private void setInputProvider() {
        // If the list is null, or it holds no DefaultExtensionModule, nothing is unregistered or
        // added.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                // instanceof also matches subclasses, and only the first match is removed.
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }

    /**
     * Returns the name of the running process whose pid equals this process's pid. It returns null
     * when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 关闭 Android 9.0 的隐藏 API 警告弹窗
     */
    private void closeAndroidPDialog() {
        // The two reflection steps sit in separate try blocks, so a missing class or member in the
        // first does not skip the second. Failures are only printed.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so invoke gets a null receiver and returns the
            // ActivityThread instance whose field is set below.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Setting this field to true tells the platform the hidden-API warning has already
            // been shown, so the dialog is not raised.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
