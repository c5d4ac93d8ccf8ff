/*
 * Static helpers for the chat layer. Two send methods wrap the custom group-tip and money-transfer
 * messages and post them to a group or private target. setInputProvider swaps the registered
 * default extension module for MyExtensionModule. saveAccount keeps a JSON list of recently used
 * accounts in shared preferences. The helpers share no state and can be called in any order,
 * though setInputProvider changes nothing unless a default module is registered.
 */
package com.dorrivik.bbschat.rong;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dorrivik.bbschat.bean.AccountBean;
import com.dorrivik.bbschat.rong.message.CustomeGroupTipMessage;
import com.dorrivik.bbschat.rong.message.CustomeTransportMoneyMessage;
import com.dorrivik.bbschat.utils.SharePrefUtil;
import com.dorrivik.bbschat.utils.StringUtil;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RongUtil {

    public static void sendGroupMessage(String type,String userName,String uid,String groupId) {

        final CustomeGroupTipMessage customeGroupTipMessage = new CustomeGroupTipMessage();
        customeGroupTipMessage.setType(type);
        customeGroupTipMessage.setUserName(userName);
        customeGroupTipMessage.setUid(uid);
        // Neither callback does anything, so the caller learns nothing of a failed send.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, groupId, customeGroupTipMessage, "", "", new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode e) {
            }

            @Override
            public void onSuccess(Integer messageId) {
            }
        });

    }


    public static void sendTransportMoneyMessage(String targetId,String money) {

        final CustomeTransportMoneyMessage customeTransportMoneyMessage = new CustomeTransportMoneyMessage();
        customeTransportMoneyMessage.setMoney(money);
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, customeTransportMoneyMessage, "", "", new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode e) {
            }

            @Override
            public void onSuccess(Integer messageId) {
            }
        });

    }

    // 修改底部拓展按钮
    public static void setInputProvider() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            // Only the first DefaultExtensionModule found is replaced; because MyExtensionModule
            // also extends it, a second call finds the custom module and replaces it again.
            for (IExtensionModule module : moduleList) {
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


    //保存账号
    public static void saveAccount(Context context, AccountBean accountBean) {
        List<AccountBean> accounts = new ArrayList<>();
        String accountsStr = SharePrefUtil.getString(context, "accounts", "");
        if (!StringUtil.isEmpty(accountsStr)) {
            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonArray array = parser.parse(accountsStr).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement json : array) {
                accounts.add(gson.fromJson(json, AccountBean.class));

            }
            // Caps the list: with five accounts stored and a new id, the oldest (index 0) is
            // dropped before the append, which leaves five.
            if (accounts.size() >= 5) {
                accounts.remove(0);
            }
            for (int i = 0; i < accounts.size(); i++) {
                if (accounts.get(i).getId().equals(accountBean.getId())) {
                    // A matching id returns before anything is saved, so for a known account the
                    // trim above is not written either.
                    return;
                }
            }

        }
        // Reached with an empty list when nothing is stored yet, so the first account becomes a
        // one-element JSON array.
        accounts.add(accountBean);
        SharePrefUtil.saveString(context, "accounts", new Gson().toJson(accounts));

    }

}
