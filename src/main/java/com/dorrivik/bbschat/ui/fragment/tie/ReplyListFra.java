/*
 * Shows one comment, passed in as the serialized "bean" argument, as a header, pages through its
 * replies from the server below it, and lets the user post a reply to either the header comment or
 * a chosen reply. initView fills the header, connects the list's refresh and load-more callbacks
 * to getList, and sets which target replyId points at. getList requests one page and merges it
 * into listBeans, the list the adapter reads. commentTie posts the text, and on success it closes
 * the activity and sends an event.
 */
package com.dorrivik.bbschat.ui.fragment.tie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.ReplyListAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;
import com.dorrivik.bbschat.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class ReplyListFra extends TitleFragment {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    /**
     * page is the 1-based page most recently requested; totalPage is updated from each successful
     * response and caps load-more.
     */
    private int page = 1;
    private int totalPage = 1;

    ReplyListAdapter adapter;
    /**
     * The adapter is built over this same list instance, so getList changes it in place and then
     * notifies; assigning a new list here would leave the adapter showing the old one.
     */
    private List<ResultBean.DataListBean> listBeans;

    Unbinder unbinder;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private ResultBean.DataListBean bean;
    /**
     * id is the header comment's id, used to fetch replies and as the default reply target;
     * replyId, when non-null, is a reply picked from the list and takes precedence in commentTie.
     */
    private String id,replyId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_replylist, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    protected void initView() {
        // If no bean is passed, id stays null, the header stays blank and no initial fetch is
        // made.
        bean = (ResultBean.DataListBean)getArguments().getSerializable("bean");
        if (bean != null){
            id = bean.getId();
            // The title is the reply count followed by a fixed suffix, e.g. 3 gives "3条回复".
            act.setTitle(bean.getReplyNum()+"条回复");
            tvContent.setText(bean.getContent());
            tvName.setText(bean.getName());
            tvTime.setText(bean.getTime());
            PicassoUtil.setHeadImag(mContext,bean.getIcon(),ivHead);
        }
        listBeans = new ArrayList<>();
        adapter = new ReplyListAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onSuccess clear the list before adding, and
                // setNoMore(false) re-enables load-more after an earlier end was reached.
                page = 1;
                getList();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3, once page 3 has been requested page equals totalPage, so
                // further pulls only show the no-more state and send no request.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();
                }
            }
        });
        xRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ReplyListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Tapping a row makes that reply the target, clears the box and shows the reply
                // author's name in the hint.
                replyId = listBeans.get(position).getId();
                etReply.setText("");
                etReply.setHint("回复："+listBeans.get(position).getName());
                etReply.requestFocus();

            }
        });

        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header switches the target back to the header comment by clearing
                // replyId.
                replyId = null;
                etReply.setText("");
                etReply.setHint("回复：");
                etReply.requestFocus();
            }
        });
        if (id != null){
            getList();
        }
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getReplylList");
        map.put("id", id);
        map.put("nowPage", page+"");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response can arrive after onDestroyView has unbound the views and nulled
                // xRecyclerView, so nothing is touched then.
                if (xRecyclerView == null) {
                    return;
                }
                // totalPage keeps its last value when the field is blank; Integer.parseInt throws
                // NumberFormatException on non-numeric text.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())){
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 replaces the list and later pages append. For example, refreshing after
                // two pages clears the list and leaves only the new first page.
                if (page == 1){
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // A null data list would make addAll throw.
                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (xRecyclerView == null) {
                    return;
                }
                // the next load more asks for the failed page again
                if (page > 1) {
                    page--;
                }
                // One callback serves both refresh and load-more, so both indicators are stopped.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @OnClick(R.id.tv_comment)
    public void commentTie() {

        String content = etReply.getText().toString().trim();
        // The text is trimmed first, so input that is only whitespace is rejected with a toast.
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show("请输入回复内容");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "pingLunTD");
        map.put("uid", userId);
        // This choice decides the target: the selected reply if one was tapped, otherwise the
        // header comment.
        if (replyId != null){
            map.put("id", replyId);
        }else {
            map.put("id", id);
        }
        map.put("content", content);
        map.put("type", "1");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // On success the hosting activity is closed and EVT_REPLYDT is sent through
                // eventCenter so other subscribers can react to the new reply.
                ToastUtil.show("成功！");
                act.finish();
                eventCenter.sendType(EventCenter.EventType.EVT_REPLYDT);
            }

            // Nothing is done on failure here, and the typed text stays in the box.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which the null checks in getList's
        // callbacks rely on.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "回复";
    }
}
