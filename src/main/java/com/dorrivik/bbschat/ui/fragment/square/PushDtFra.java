/*
 * Builds a post in three steps: the add button opens a gallery picker seeded with the current
 * choice, the picker's result replaces mSelectPath and redraws the nine-image grid, and the
 * title's right button sends the post. A post with images goes through compression and a multipart
 * upload first, and the returned image addresses are handed to pushDynamic. A post with no images
 * goes straight to pushDynamic with an empty list. Views are bound by ButterKnife in onCreateView
 * and released in onDestroyView, so they exist only while the view does.
 */
package com.dorrivik.bbschat.ui.fragment.square;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.actlink.NaviRightListener;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.Response;
import top.zibin.luban.Luban;

/**
 * 发布动态: a text and up to nine images from the gallery. The images are compressed and
 * uploaded first, and their addresses go with the text in pushDynamic. Success sends EVT_PUSHDT,
 * on which the square and my posts reload.
 */
public class PushDtFra extends TitleFragment implements NaviRightListener, View.OnClickListener {
    /**
     * The request code checked in onActivityResult, so that results from other requests are
     * ignored.
     */
    private static final int REQUEST_IMAGE = 2;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.nineGrid)
    NineGridView nineGrid;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Set in onCreateView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;
    /**
     * The paths of the chosen images. It starts empty, so an untouched post takes the text-only
     * branch, and each picker result replaces it rather than adding to it.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push_dt, container, false);
        // Binding must come before ivAdd is used, since the field is null until then.
        unbinder = ButterKnife.bind(this, rootView);
        ivAdd.setOnClickListener(this);
        return rootView;
    }

    /**
     * Only ivAdd registers this listener in the shown code, so every click here opens the picker,
     * capped at nine images with a camera entry.
     */
    @Override
    public void onClick(View view) {
        // The picker hands back the whole choice, the earlier one given as its start.
        MultiImageSelector.create(getContext()).showCamera(true).count(9).multi().origin(mSelectPath)
                .start(getActivity(), REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves both the selection and the grid as they
        // were.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // The returned list is the full new choice, so images deselected in the picker drop
            // out here.
            mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            List<ImageInfo> imageInfo = new ArrayList<>();
            for (String path : mSelectPath) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(Uri.fromFile(new File(path)).toString());
                // The preview uses the same local file as the thumbnail, at full size.
                info.setBigImageUrl(info.getThumbnailUrl());
                imageInfo.add(info);
            }
            // A fresh adapter each time makes the grid show exactly the current selection.
            nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        }
    }

    @Override
    public void onRightClicked(View rightView) {
        // The text is trimmed, so text made only of spaces counts as empty.
        String content = etContent.getText().toString().trim();
        // Text is required only when no image is chosen; with images the branch below sends even
        // empty text.
        if (mSelectPath.isEmpty()) {
            if (StringUtil.isEmpty(content)) {
                ToastUtil.show("请输入内容");
            } else {
                // An empty list, not null, so the request still carries an imageList field.
                pushDynamic(content, new ArrayList<String>());
            }
            return;
        }
        List<File> files;
        try {
            // Luban compresses the picked images before upload; an IOException ends the send with
            // a toast, and no request is made.
            files = Luban.with(mContext).load(mSelectPath).get();
        } catch (IOException e) {
            ToastUtil.show("图片读取失败");
            return;
        }
        Map<String, List<File>> fileMap = new HashMap<>();
        // All compressed files go in one multipart field named "file".
        fileMap.put("file", files);
        // The empty map means the upload carries no form fields besides the files.
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, new HashMap<String, Object>(), fileMap, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The post is sent only after the upload succeeds, with the addresses the server
                // returned as its image list.
                pushDynamic(content, resultBean.getImgUrl());
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Sends one JSON request with the command name, the signed-in user's id, the text and the
     * image addresses.
     */
    private void pushDynamic(String content, List<String> imageList) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "pushDynamic");
        map.put("uid", userId);
        map.put("content", content);
        map.put("imageList", imageList);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("发布成功！");
                // The event is sent before the host activity is closed.
                eventCenter.sendType(EventCenter.EventType.EVT_PUSHDT);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, so no callback may touch them.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "发布动态";
    }

    @Override
    public int rightText() {
        // The label of the title's right button, whose click runs onRightClicked.
        return R.string.send;
    }
}
