/*
 * Shows the user's profile and sends each edit back to the server. initView fills the views from
 * the "user" argument, and each row opens an editor: a nickname input, a two-item sex list, a date
 * picker that also works out the constellation, the signature fragment, or the country chooser.
 * Every accepted edit calls editUserMessage, which posts all known fields; its success broadcasts
 * EVT_EDITINFO, which this fragment also receives and answers by reloading through getUserInfo.
 * The avatar goes permission, image selector, crop, Luban compression, upload, and the returned
 * URL is then saved with the profile. The address comes back through the static AppConsts fields
 * and EVT_AREADONE.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ImageItem;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.ConstellationUtil;
import com.dorrivik.bbschat.utils.DateUtil;
import com.dorrivik.bbschat.utils.KeyboardUtil;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * 用户信息
 */
public class UserInfoFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.ll_qm)
    LinearLayout llQm;
    @BindView(R.id.tvQm)
    TextView tvQm;
    @BindView(R.id.tvConstellation)
    TextView tvConstellation;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Starts as the "user" argument and is replaced by each getUserInfo answer.
     */
    private ResultBean user;

    /**
     * These hold only values changed on this screen; while null, editUserMessage leaves them out
     * of the request.
     */
    private String name;
    private String sex;
    private String age;
    /**
     * Starts empty so the signature editor gets "" when the user has no signature.
     */
    private String qm = "";

    /**
     * Request codes for onActivityResult; the selector and the crop must use different values.
     */
    private static final int REQUEST_IMAGE = 2;
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();

    /**
     * The crop writes its output here, and upLoad reads the same path.
     */
    private String headPath;

    /**
     * Passed to the selector as the earlier selection, then replaced by the selector's result.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    private static final int REQUEST_CROP = 5;


    File fileUri;
    /**
     * Points at headPath and is the crop's output URI; cropImageUri is the crop's input, the
     * picked image.
     */
    Uri imageUri;
    Uri cropImageUri;
    private String constellation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_userinfo, container, false);
        // Binding must come before initView, which reads the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Paired with the unregister calls in onDestroy.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_EDITINFO);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_AREADONE);
        // With no "user" argument, the views keep the layout's own text.
        user = (ResultBean) getArguments().getSerializable("user");

        if (user != null) {

            PicassoUtil.setHeadImag(mContext, user.userIcon, ivHead);
            if (!StringUtil.isEmpty(user.getNickName())) {
                tvName.setText(user.getNickName());
            }

            if (!StringUtil.isEmpty(user.birthday)) {
                tvBirthday.setText(user.birthday);
            }

            if (!StringUtil.isEmpty(user.constellation)) {
                tvConstellation.setText(user.constellation);
            }

            if (!StringUtil.isEmpty(user.getSex())) {
                // "0" shows 男 and "1" shows 女, the same codes the sex dialog sends; any other
                // value leaves the text as it is.
                switch (user.getSex()) {
                    case "0":
                        tvSex.setText("男");
                        break;
                    case "1":
                        tvSex.setText("女");
                        break;
                }
            }
            if (!StringUtil.isEmpty(user.signature)) {
                qm = user.signature;
                tvQm.setText(user.signature);
            }

            // Parts are joined with no separator, so "中国", "广东" and "深圳" give "中国广东深圳"; null parts
            // are skipped, and with none at all "中国" is shown.
            StringBuffer stringBuffer = new StringBuffer();

            if (user.country != null) {
                stringBuffer.append(user.country );
            }
            if (user.province != null) {
                stringBuffer.append(user.province );
            }
            if (user.city != null) {
                stringBuffer.append(user.city );
            }

            if (stringBuffer.length() > 0) {
                tvAddress.setText(stringBuffer.toString());
            } else {
                tvAddress.setText("中国" );
            }
        }

        ivHead.setOnClickListener(this);
        llName.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
        llQm.setOnClickListener(this);
        llAddress.setOnClickListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Only the signature and address cases use this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_head:
                // From API 23, storage and camera must be granted at runtime, and the picker opens
                // only after MPermissions reports a grant for PMS_LOCATION. Older versions grant
                // them at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPmsLocation();
                } else {
                    pmsLocationSuccess();
                }
                break;
            case R.id.ll_name:
                new CircleDialog.Builder(act)
                        .setTitle("昵称")
                        .setInputText(tvName.getText().toString())
                        .setInputHint("用户昵称")
                        .setInputCounterColor(getResources().getColor(R.color.txt_lv4))
                        .autoInputShowKeyboard()
                        .setPositiveInput("确定", new OnInputClickListener() {
                            @Override
                            public void onClick(String text, View v) {
                                // Kept in the field so every later save also sends the new
                                // nickname.
                                name = text;
                                tvName.setText(text);
                                editUserMessage();
                            }
                        })
                        .show();
                break;
            case R.id.ll_sex:
                final List<String> sexs = new ArrayList<>();
                sexs.add("男");
                sexs.add("女");
                StyledDialog.buildBottomItemDialog(sexs, "取消", new MyItemDialogListener() {
                    @Override
                    public void onBottomBtnClick() {

                    }

                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        tvSex.setText(sexs.get(position));
                        // The list index is the code sent: position 0 (男) gives "0" and 1 (女)
                        // gives "1".
                        sex = position + "";
                        editUserMessage();
                    }
                }).setCancelable(true, true).show();
                break;
            case R.id.ll_birthday:
                Calendar calendar = Calendar.getInstance();
                Calendar sDate = Calendar.getInstance();
                Calendar eDate = Calendar.getInstance();
                // The picker allows dates from 100 years before the current year up to today.
                sDate.set(DateUtil.getYear() - 100, 1, 1);
                eDate.set(DateUtil.getYear(), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));

                KeyboardUtil.hideKeyboard(act);
                TimePickerBuilder builder = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = DateUtil.formatDate(date.getTime(), "yyyy-MM-dd");
                        tvBirthday.setText(time);
                        // Date.getMonth counts from 0, so a birthday of 21 March gives getMonth 2
                        // and month 3 here.
                        constellation = ConstellationUtil.constellation(date.getMonth() + 1, date.getDate());
                        tvConstellation.setText(constellation);
                        editUserMessage();
                    }
                });
                builder.setCancelColor(getResources().getColor(R.color.txt_lv1));
                builder.setRangDate(sDate, eDate);//起始终止年月日设定
                builder.setTextColorCenter(0xFF998CF5);
                builder.setTitleBgColor(0xFFFFFFFF);
                builder.setSubmitColor(0xFF998CF5);//确定按钮文字颜色
                builder.setDate(calendar);//默认为系统时间
                // Only the year, month and day wheels are shown.
                builder.setType(new boolean[]{true, true, true, false, false, false});
                TimePickerView timePickerView = builder.build();
                timePickerView.show();
                break;
            case R.id.ll_qm:
                bundle.putString("qm", qm);
                ActivitySwitcher.startFragment(act, UserChangeQm.class, bundle);
                break;
            case R.id.llAddress:
                // The static fields are cleared first, so saves leave the address out until the
                // chooser fills them and sends EVT_AREADONE.
                AppConsts.country = "";
                AppConsts.province = "";
                AppConsts.city = "";
                ActivitySwitcher.startFragment(act, ChooseCountryFra.class, bundle);
                break;
        }
    }

    // storage and camera permissions for picking and cropping the avatar
    private void checkPmsLocation() {
        // The code must match the @PermissionGrant value and the case in the permission proxy.
        MPermissions.requestPermissions(this, AppConsts.PMS_LOCATION, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * Called directly before API 23, and otherwise through the permission proxy once the request
     * is granted.
     */
    @PermissionGrant(AppConsts.PMS_LOCATION)
    public void pmsLocationSuccess() {
        // The name uses the current time in milliseconds, so each pick gets a new file.
        headPath = Environment.getExternalStorageDirectory().getPath()
                + "/ " + System.currentTimeMillis() + ".jpg";
        fileUri = new File(headPath);
        imageUri = Uri.fromFile(fileUri);

        MultiImageSelector selector = MultiImageSelector.create(getContext());
        selector.showCamera(true); // show camera or not
        // In multi mode, a count of 1 still allows only one image while keeping the earlier
        // selection marked.
        selector.count(1); // max select image size, used with #.multi()
        selector.multi(); // multi mode
        selector.origin(mSelectPath); // original select data set, used with #.multi()
        selector.start(getActivity(), REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions hands the result to the generated proxy, whose grant calls
        // pmsLocationSuccess.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // Only the first path is previewed and cropped. imagsPath keeps every returned path.
            mSelectPath = data.getStringArrayListExtra("select_result");
            // The picked image is shown at once, before cropping.
            Picasso.with(mContext).load(new File(mSelectPath.get(0))).into(ivHead);

            StringBuilder sb = new StringBuilder();
            imagsPath.clear();
            for (String p : mSelectPath) {
                ImageItem imageItem = new ImageItem();
                imageItem.setThumbnailPath(p);
                sb.append(p).append("\n");
                imagsPath.add(imageItem);
            }

            cropImageUri = Uri.fromFile(new File(mSelectPath.get(0)));
            // Crops at a 1:1 ratio to a 480 by 480 output, written to imageUri, so the result
            // lands at headPath.
            PhotoUtils.cropImageUri(getActivity(), cropImageUri, imageUri, 1, 1, 480, 480, REQUEST_CROP);
        }
        // resultCode is not checked here; whether a bitmap can be read from imageUri decides if
        // the upload runs.
        if (requestCode == REQUEST_CROP) {
            Bitmap bm = PhotoUtils.getBitmapFromUri(imageUri, mContext);
            if (bm != null) {
                ivHead.setImageBitmap(bm);
                upLoad();
            }
        }
    }

    /**
     * Uploads the cropped file at headPath, the one shown, after Luban compression. On success the
     * first returned URL becomes imgData and the profile update is sent with it.
     */
    private void upLoad() {

        List<String> pathList = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        pathList.add(headPath);
        try {
            // If compression throws, the error is only printed, fileList stays empty, and the
            // request is posted with no "file" part.
            fileList.addAll(Luban.with(mContext).load(pathList).get());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, List<File>> fileMap = new HashMap<>();
        if (!ListUtil.isEmpty(fileList)) {
            fileMap.put("file", fileList);
        }
        HashMap<String, Object> params = new HashMap<>();

        // params stays empty; only the file map carries data.
        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, params, fileMap, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (!ListUtil.isEmpty(resultBean.getImgUrl())) {
                    imgData = resultBean.getImgUrl().get(0);
                    editUserMessage();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Null until an upload succeeds; once set, every later save sends it again as userIcon.
     */
    private String imgData;

    /**
     * Builds the update request from the edited fields, the static address and the current
     * birthday and constellation text, then posts it with cmd updateMemberInfo.
     */
    private void editUserMessage() {
        Map<String, Object> map = new HashMap<>();
        // userId is inherited from the parent fragment.
        map.put("uid", userId);
        if (name != null) {
            map.put("nickName", name);
        }
        if (sex != null) {
            map.put("sex", sex);
        }
        if (age != null) {
            map.put("age", age);
        }
        // The address parts come from the static fields the country chooser fills, and empty ones
        // are left out.
        if (!StringUtil.isEmpty(AppConsts.country)) {
            map.put("country", AppConsts.country);
        }
        if (!StringUtil.isEmpty(AppConsts.province)) {
            map.put("province", AppConsts.province);
        }
        if (!StringUtil.isEmpty(AppConsts.city)) {
            map.put("city", AppConsts.city);
        }

        // Birthday and constellation are always sent, read from the views, even if they were never
        // edited.
        map.put("birthday", tvBirthday.getText().toString());//生日
        map.put("constellation", tvConstellation.getText().toString());//星座
        map.put("cmd", "updateMemberInfo");
        if (imgData != null) {
            map.put("userIcon", imgData);
        }

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("修改成功！");
                // This fragment also handles EVT_EDITINFO, so each successful save triggers
                // getUserInfo to reload the profile.
                eventCenter.sendType(EventCenter.EventType.EVT_EDITINFO);

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Asks for the homepage data with fid equal to uid, so the user's own profile comes back, and
     * redraws the same fields as initView except the address.
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "homepageInfo");
        map.put("uid", userId);
        map.put("fid", userId);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // Replaced even when the answer leaves some fields empty; those views keep their
                // current text.
                user = resultBean;
                // the views are unbound when the screen was left before the answer came
                if (user != null && ivHead != null) {

                    PicassoUtil.setHeadImag(mContext, user.userIcon, ivHead);

                    if (!StringUtil.isEmpty(user.getNickName())) {
                        tvName.setText(user.getNickName());
                    }

                    if (!StringUtil.isEmpty(user.birthday)) {
                        tvBirthday.setText(user.birthday);
                    }

                    if (!StringUtil.isEmpty(user.constellation)) {
                        tvConstellation.setText(user.constellation);
                    }

                    if (!StringUtil.isEmpty(user.getSex())) {
                        switch (user.getSex()) {
                            case "0":
                                tvSex.setText("男");
                                break;
                            case "1":
                                tvSex.setText("女");
                                break;
                        }
                    }
                    if (!StringUtil.isEmpty(user.signature)) {
                        qm = user.signature;
                        tvQm.setText(user.signature);
                    }

                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here and not in onDestroyView keeps events arriving while the view is
        // unbound, which is why getUserInfo checks ivHead.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITINFO);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_AREADONE);
    }

    @Override
    public String getTitleName() {
        return "个人资料";
    }

    @Override
    public void onEvent(final EventCenter.HcbEvent evt) {
        super.onEvent(evt);
        switch (evt.type) {
            case EVT_EDITINFO:
                getUserInfo();
                break;
            case EVT_AREADONE:
                // Joined without a separator as in initView, then saved at once with the new
                // address.
                tvAddress.setText(AppConsts.country  + AppConsts.province + AppConsts.city);
                editUserMessage();
                break;
        }
    }
}
