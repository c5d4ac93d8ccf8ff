/*
 * The constructor chooses the dialog by type. Type "2" shows a confirmation message naming the
 * group, and the other types show a name field filled with groupName. Pressing 确定 sends
 * doMemberGroup with the signed-in uid from the preferences and the trimmed field text. show only
 * displays the dialog built in the constructor.
 */
package com.dorrivik.bbschat.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.GlobalBeans;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.utils.SharePrefUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Adds (type "0"), renames ("1") or deletes ("2") one of my friend groups through cmd
 * doMemberGroup; a change the server takes is announced with EVT_DOGROUP.
 */
public class GroupDoDialog {
    private final AlertDialog dialog;

    public GroupDoDialog(final Context context, final String type, final String groupId, String groupName) {
        final EditText etName = new EditText(context);
        etName.setHint("分组名称");
        etName.setText(groupName);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // For a delete the field is never shown, so the name sent is the groupName
                        // passed in, trimmed. For an add with no groupName, the field starts
                        // empty.
                        doMemberGroup(context, type, groupId, etName.getText().toString().trim());
                    }
                });
        // Any type other than "2" and "0" gets the rename title, yet the type is still sent to the
        // server as it was given.
        if (type.equals("2")) {
            builder.setTitle("删除分组").setMessage("删除“" + groupName + "”后，组内好友将移到第一个分组");
        } else {
            builder.setTitle(type.equals("0") ? "添加分组" : "重命名分组").setView(etName);
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    private static void doMemberGroup(Context context, String type, String groupId, String groupName) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "doMemberGroup");
        // When no user is saved, an empty uid is sent.
        map.put("uid", SharePrefUtil.getString(context, AppConsts.UID, ""));
        map.put("type", type);
        map.put("groupId", groupId);
        map.put("groupName", groupName);
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Reached through GlobalBeans because this static method holds no screen of its
                // own to notify.
                GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_DOGROUP);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
