/*
 * Searches users by keyword and shows the results in two lists: friends and other users. initView
 * registers on EventBus, reads the "keyword" argument, attaches adapters and click handlers, and
 * searches at once when the keyword is non-empty. After that, a HomeSearchEvent with position 1
 * starts a new search. Each response is split by isFriend into friendList and userList, which the
 * two adapters read, and each section's container is hidden when its list is empty. Tapping a
 * friend opens OtherHomeFra with "id"; tapping another user opens ApplyAddFriendFra with "fid".
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.SearchFriendsAdapter;
import com.dorrivik.bbschat.adapter.SearchUserAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.event.HomeSearchEvent;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.CachableFrg;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.dorrivik.bbschat.utils.ListUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendSearchFra extends CachableFrg {
    @BindView(R.id.friendLv)
    MyListView friendLv;
    @BindView(R.id.llFriend)
    LinearLayout llFriend;
    @BindView(R.id.userLv)
    MyListView userLv;
    @BindView(R.id.llUser)
    LinearLayout llUser;
    Unbinder unbinder;
    SearchFriendsAdapter friendsAdapter;
    SearchUserAdapter userAdapter;
    /**
     * Replaced in initView by the "keyword" argument, which may be null or empty; both skip the
     * first search.
     */
    private String keyword = "";
    private List<ResultBean.DataListBean> userList;
    private List<ResultBean.DataListBean> friendList;

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so searchKeyword receives events for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        keyword = getArguments().getString("keyword");

        userList = new ArrayList<>();
        friendList = new ArrayList<>();
        friendsAdapter = new SearchFriendsAdapter(getContext(), friendList);
        userAdapter = new SearchUserAdapter(getContext(), userList);
        friendLv.setAdapter(friendsAdapter);
        userLv.setAdapter(userAdapter);

        userLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes userList directly, which only holds because userAdapter is
                // built on this same list.
                bundle.putString("fid", userList.get(position).getId());
                ActivitySwitcher.startFragment(getActivity(), ApplyAddFriendFra.class, bundle);
            }
        });
        friendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Friends open another screen than other users, and pass their id under the key
                // "id" instead of "fid".
                bundle.putString("id", friendList.get(position).getId());
                ActivitySwitcher.startFragment(getActivity(), OtherHomeFra.class, bundle);
            }
        });
        if (!StringUtil.isEmpty(keyword)) {
            searchList();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKeyword(HomeSearchEvent event) {
        // The keyword is stored for every event, but only an event with position 1 starts a search
        // now.
        keyword = event.keyWords;
        if (event.position == 1) {
            searchList();
        }
    }


    private void searchList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "searchList");
        map.put("uid", userId);
        // An empty or null keyword is left out of the request rather than sent as an empty value.
        if (!StringUtil.isEmpty(keyword)) map.put("keyword", keyword);
        map.put("type", "0");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // Both lists are cleared before they are refilled, so results from the previous
                // keyword do not stay on screen.
                friendList.clear();
                friendsAdapter.notifyDataSetChanged();
                userList.clear();
                userAdapter.notifyDataSetChanged();
                if (resultBean.getDataList() != null) {
                    for (int i = 0; i < resultBean.getDataList().size(); i++) {
                        // The null check comes first. isFriend "1" goes to friends; "0", any other
                        // value, or null goes to other users.
                        if (resultBean.getDataList().get(i).isFriend != null && resultBean.getDataList().get(i).isFriend.equals("1")) {
                            friendList.add(resultBean.getDataList().get(i));
                        } else {
                            userList.add(resultBean.getDataList().get(i));
                        }
                    }
                }
                friendsAdapter.notifyDataSetChanged();
                userAdapter.notifyDataSetChanged();

                // Each section is shown only when it has items, so a search that finds no friends
                // hides the friend header as well.
                if (!ListUtil.isEmpty(friendList)) {
                    llFriend.setVisibility(View.VISIBLE);
                } else {
                    llFriend.setVisibility(View.GONE);
                }
                if (!ListUtil.isEmpty(userList)) {
                    llUser.setVisibility(View.VISIBLE);
                } else {
                    llUser.setVisibility(View.GONE);
                }

            }

            // A failed search leaves the previous results on screen.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_search_friend;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration in initView; otherwise the bus would keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
