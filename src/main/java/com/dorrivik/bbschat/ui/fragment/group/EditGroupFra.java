/*
 * Edits a group's avatar and name, then saves them with an "updateGroup" command. Tapping the
 * avatar asks for storage and camera permissions on API 23 and later, and goes straight to
 * pmsLocationSuccess on older versions. That method picks a target file path and opens an image
 * selector. In onActivityResult, the chosen image is cropped into that path, and the crop result
 * is shown and uploaded. The first URL the server returns is stored in imgData. The name dialog
 * stores its text in name. The save button sends gid, plus name and imgData only if they have been
 * set, then broadcasts EVT_DOGROUP and closes the screen.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.actlink.NaviRightListener;
import com.dorrivik.bbschat.bean.ImageItem;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.ListUtil;
import com.dorrivik.bbschat.utils.PhotoUtils;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.squareup.picasso.Picasso;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Response;

import top.zibin.luban.Luban;

public class EditGroupFra extends TitleFragment implements View.OnClickListener,
        NaviRightListener {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    Unbinder unbinder;

    /**
     * Request code for the image selector. onActivityResult compares against it to start the crop.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Passed to PhotoUtils.cropImageUri, so the crop result lands in the REQUEST_CROP branch.
     */
    private static final int REQUEST_CROP = 5;

    /**
     * Set in pmsLocationSuccess. The crop writes its output to this path, and upLoad compresses
     * and sends the same file.
     */
    private String headPath;
    Uri cropImageUri;
    File fileUri;
    /**
     * File URI of headPath, used as the crop output and later read back as the bitmap.
     */
    Uri imageUri;
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();
    /**
     * Passed to the selector as origin so it can pre-select the previous choice. It is replaced by
     * the result of each pick.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    /**
     * Group key sent on save, read from the "gid" argument.
     */
    private String gid;
    /**
     * Taken from the "info" argument and used only to fill in the avatar and name when the screen
     * opens. It may be absent.
     */
    private ResultBean groupInfo;
    /**
     * Stays null until the dialog is confirmed. While it is null, the save request leaves
     * groupName out.
     */
    private String name;
    /**
     * Stays null until an upload succeeds and returns at least one URL. While it is null, the save
     * request leaves groupImage out.
     */
    private String imgData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edite_group, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments must not be null. A missing "info" entry is tolerated by the null check
        // below.
        groupInfo = (ResultBean) getArguments().getSerializable("info");
        gid = getArguments().getString("gid");
        if (groupInfo != null) {
            PicassoUtil.setHeadImag(mContext, groupInfo.groupImage, ivHead);
            // An empty name leaves tvName showing whatever the layout gives it.
            if (!StringUtil.isEmpty(groupInfo.groupName))
                tvName.setText(groupInfo.groupName);
        }

        ivHead.setOnClickListener(this);
        llName.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // Runtime permissions only exist from API 23 (M). Earlier versions grant them at
                // install, so the selector opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPmsLocation();
                else
                    pmsLocationSuccess();
                break;
            case R.id.ll_name:
                // The dialog starts with the current name filled in. Only the positive button
                // changes name and tvName.
                new CircleDialog.Builder(act)
                        .setTitle("群名称")
                        .setInputText(tvName.getText().toString())
                        .setInputHint("输入群名称")
                        .setInputCounterColor(getResources().getColor(R.color.txt_lv4))
                        .autoInputShowKeyboard()
                        .setPositiveInput("确定", new OnInputClickListener() {
                            @Override
                            public void onClick(String text, View v) {
                                name = text;
                                tvName.setText(text);
                            }
                        })
                        .show();
                break;
        }
    }

    private void checkPmsLocation() {
        // The code must match @PermissionGrant and the proxy constant, or a grant is not routed to
        // pmsLocationSuccess.
        MPermissions.requestPermissions(this, AppConsts.PMS_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @PermissionGrant(AppConsts.PMS_LOCATION)
    public void pmsLocationSuccess() {
        // The path is the external storage root, then "/ ", then the current milliseconds, then
        // ".jpg". For example, root "/sdcard" and millis 42 give "/sdcard/ 42.jpg". The space
        // after the slash is part of the name.
        headPath = Environment.getExternalStorageDirectory().getPath() +
                "/ " + System.currentTimeMillis() + ".jpg";
        fileUri = new File(headPath);
        imageUri = Uri.fromFile(fileUri);
        // The selector shows a camera tile, allows one image, and pre-selects the last pick.
        MultiImageSelector selector = MultiImageSelector.create(getContext());
        selector.showCamera(true);
        selector.count(1);
        selector.multi();
        selector.origin(mSelectPath);
        // Because the selector is started from the activity, the result goes to the activity
        // first. This fragment only sees it if the activity passes it on.
        selector.start(getActivity(), REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        // MPermissions hands the result to the generated proxy, which calls pmsLocationSuccess on
        // a grant.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // With count 1, the "select_result" list holds one path, and index 0 is the chosen
            // image.
            mSelectPath = data.getStringArrayListExtra("select_result");
            // Shows the uncropped pick right away. The cropped bitmap replaces it once the crop
            // returns.
            Picasso.with(mContext).load(new File(mSelectPath.get(0))).into(ivHead);

            StringBuilder sb = new StringBuilder();
            imagsPath.clear();
            for (String p : mSelectPath) {
                ImageItem item = new ImageItem();
                item.setThumbnailPath(p);
                sb.append(p);
                sb.append("\n");
                imagsPath.add(item);
            }

            // The crop reads from the picked file and writes to imageUri, which is headPath. It
            // uses a 1:1 aspect ratio and a 480 x 480 output, and it returns with REQUEST_CROP.
            cropImageUri = Uri.fromFile(new File(mSelectPath.get(0)));
            PhotoUtils.cropImageUri(getActivity(), cropImageUri, imageUri, 1, 1,
                    480, 480, REQUEST_CROP);

        }
        // The result code is not checked here. Whether the upload runs depends only on the null
        // check on the bitmap.
        if (requestCode == REQUEST_CROP) {
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri, mContext);
            if (bitmap != null) {
                ivHead.setImageBitmap(bitmap);

                upLoad();
            }
        }
    }

    /**
     * Uploads the cropped file at headPath, the picture ivHead shows, after Luban compression. The
     * first returned URL becomes imgData.
     */
    private void upLoad() {
        List<String> pathList = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        // Sends the cropped file at headPath, not the file that was originally picked.
        pathList.add(headPath);
        try {
            // Luban compresses synchronously. If it throws, the trace is printed and fileList
            // stays empty.
            fileList.addAll(Luban.with(mContext)
                    .load(pathList)
                    .get());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, List<File>> fileMap = new HashMap<>();
        // If fileList is empty, the "file" key is left out and the request goes without a file.
        if (!ListUtil.isEmpty(fileList))
            fileMap.put("file", fileList);
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, params,
                fileMap, new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // Only the first URL is kept. An empty or missing list leaves imgData
                        // unchanged.
                        if (!ListUtil.isEmpty(resultBean.getImgUrl()))
                            imgData = resultBean.getImgUrl().get(0);
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }

    private void editGroupInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("gid", gid);
        if (name != null)
            map.put("groupName", name);
        map.put("cmd", "updateGroup");
        // groupImage is only sent after an upload callback has set imgData. If the user saves
        // before that, the request carries no image.
        if (imgData != null)
            map.put("groupImage", imgData);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map,
                new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        ToastUtil.show("修改成功！");
                        // Broadcast to any EVT_DOGROUP listeners before this screen closes.
                        eventCenter.sendType(EventCenter.EventType.EVT_DOGROUP);
                        act.finishSelf();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITINFO);
    }

    @Override
    public void onRightClicked(View view) {

        // The save button, labelled by rightText, calls editGroupInfo directly. Nothing is checked
        // locally first.
        editGroupInfo();
    }

    @Override
    public String getTitleName() {
        return "编辑资料";
    }

    @Override
    public int rightText() {
        return R.string.save;
    }
}
