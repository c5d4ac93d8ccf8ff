/*
 * Shows the members of one group in an indexed list, with the group owner in a separate header,
 * sticky section headers over the rows and a side index bar. onCreateView binds the views, then
 * initView reads the group id, wraps the member adapter so a header row fits above it, attaches
 * the decorations and index bar, and requests the member list. Each reply with entries builds a
 * new mDatas, so onSuccess passes that reference to the adapter, the index bar and the decoration
 * in turn. Tapping the search field opens SearchGroupMemberFra for the same group id.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.FriendAdapter;
import com.dorrivik.bbschat.bean.FriendBean;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.HeaderRecyclerAndFooterWrapperAdapter;
import com.dorrivik.bbschat.utils.ListUtil;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ViewHolder;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 群成员界面
 */
public class GroupMemberFra extends TitleFragment {
	/**
	 * Holds the bindings made in onCreateView; they are released in onDestroy.
	 */
	Unbinder unbinder;
	//	IndexBar
	@BindView(R.id.indexBar)
	IndexBar indexBar;
	@BindView(R.id.tvSideBarHint)
	TextView tvSideBarHint;//HintTextView
	//	搜索
	@BindView(R.id.ivSearch)
	ImageView ivSearch;
	@BindView(R.id.et_search)
	TextView etSearch;
	//群主
	@BindView(R.id.ivQzHead)
	ImageView ivQzHead;
	@BindView(R.id.tvQzName)
	TextView tvQzName;
	//	数据
	private List<FriendBean> mDatas = new ArrayList<>();
	//	RecyclerView
	@BindView(R.id.rv)
	RecyclerView rv;
	/**
	 * Kept so the index bar can be given the same layout manager that positions the list.
	 */
	LinearLayoutManager manager;
	private FriendAdapter mAdapter;
	/**
	 * Wraps mAdapter so a header row can sit above the members; the decoration and index bar are
	 * given its header count so their positions match the member rows.
	 */
	private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
	//	悬停Item
	private SuspensionDecoration mDecoration;
	// 关键字搜索
	private String keyword;
	// 群id
	private String gid;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fra_group_member, container, false);
		unbinder = ButterKnife.bind(this, rootView);

		initView();
		return rootView;
	}

	private void initView() {
		// The group id comes from the arguments under "gid"; it is sent with each member request
		// and passed on to the search screen.
		gid = getArguments().getString("gid");
		if (gid != null) {
			getData();
		}

		//使用indexBar
		rv.setLayoutManager(manager = new LinearLayoutManager(getContext()));
		//		创建一个普通的adapter
		mAdapter = new FriendAdapter(getContext(), mDatas);
		//		用HeaderRecyclerAndFooterWrapperAdapter 包装一下，
		//使用该库必须在RV 加头 而且必须用此Adapter，这里正好借助，来加Search
		mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
			@Override
			protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
				// Header data is bound as a String into tvCity, so anything added as header data
				// must be a String or this cast fails.
				holder.setText(R.id.tvCity, (String) o);
			}
		};
		// The RecyclerView holds the wrapper, so data changes are announced on mHeaderAdapter
		// rather than on mAdapter.
		rv.setAdapter(mHeaderAdapter);
		//悬停Item
		rv.addItemDecoration(mDecoration = new SuspensionDecoration(getContext(), mDatas)
				.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));
		rv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

		// Pressing the index bar shows the touched entry in tvSideBarHint; the bar reaches the
		// list through the layout manager given here.
		indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
				.setNeedRealIndex(true)//设置需要真实的索引
				.setmLayoutManager(manager);//设置RecyclerView的LayoutManager

		getData();
		//点击搜索
		etSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("gid", gid);
				ActivitySwitcher.startFragment(act, SearchGroupMemberFra.class, bundle);
			}
		});

	}

	/**
	 * 获取用户列表
	 */
	private void getData() {
		// The request always carries gid, even when it is null; uid and keyword are added only
		// when they are non-empty.
		Map<String, Object> params = new HashMap<>();
		params.put("cmd", "groupMemberList");
		if (!StringUtil.isEmpty(userId))
			params.put("uid", userId);
		if (!StringUtil.isEmpty(keyword))
			params.put("keyword", keyword);
		params.put("gid", gid);
		mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getActivity()) {
			@Override
			public void onFailure(Request request, Exception e) {
				// Failures are left to SpotsCallBack's own handling, and error replies are
				// ignored, so the list stays as it was.
				super.onFailure(request, e);
			}

			@Override
			public void onError(Response response, int errorCode, Exception e) {

			}

			@Override
			public void onSuccess(Response response, ResultBean result) {
				// Index 0 is the group owner, shown in the header; a group of the owner alone has
				// no members below. With no entry mDatas is not rebuilt, so the views below get
				// the previous list.
				if (!ListUtil.isEmpty(result.getDataList()))//第一个为群主，其余为成员
				{
					// A fresh list is built rather than clearing the old one, which is why each
					// consumer below is handed the new reference.
					mDatas = new ArrayList<>();
					int ownerIndex = 0;
					tvQzName.setText(result.getDataList().get(ownerIndex).getNickName());
					PicassoUtil.setImag(mContext, result.getDataList().get(ownerIndex).getUserIcon(), ivQzHead);

					// Members start at index 1: for a reply of five entries, entry 0 fills the
					// owner header and entries 1 to 4 become four rows.
					for (int i = 1; i < result.getDataList().size(); i++) {
						FriendBean friendBean = new FriendBean();
						friendBean.setNickName(result.getDataList().get(i).getNickName());
						friendBean.setUserIcon(result.getDataList().get(i).getUserIcon());
						friendBean.setIsLine(result.getDataList().get(i).isLine);//是否在线
						friendBean.setId(result.getDataList().get(i).getUid());
						friendBean.setIsInGroup(result.getDataList().get(i).isInGroup);//是否群成员
						friendBean.setType(result.getDataList().get(i).getType());//身份类型
						mDatas.add(friendBean);
					}

				}
				// The index bar needs the header count so that each index entry maps to an adapter
				// position past the header row; invalidate redraws the bar.
				indexBar.setmSourceDatas(mDatas)//设置数据
						.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
						.invalidate();
				mAdapter.setDatas(mDatas);
				mHeaderAdapter.notifyDataSetChanged();
				// The sticky decoration reads section titles from its own list reference, so
				// without this call it keeps drawing headers for the old data.
				mDecoration.setmDatas(mDatas);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}

	@Override
	public String getTitleName() {
		return "群成员";
	}
}
