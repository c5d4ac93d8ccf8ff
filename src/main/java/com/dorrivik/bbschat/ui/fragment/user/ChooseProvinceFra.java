/*
 * Shows the states of one country, chosen by the "position" index from ChooseCountryFra, by
 * parsing world.json again and taking that country's state list. A tap stores the state name in
 * AppConsts.province and opens ChooseCityFra with the country index as "position1" and the state
 * row as "position2". Because the list is rebuilt from the asset instead of being passed along,
 * the indexes stay valid only while the file keeps the same order. It registers for EVT_AREADONE
 * so it closes when the city step finishes.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.ProvinceAdapter;
import com.dorrivik.bbschat.bean.CityBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChooseProvinceFra extends TitleFragment {

    Unbinder unbinder;

    @BindView(R.id.lvCountry)
    ListView lvCountry;

    ProvinceAdapter areaAdapter;

    private ArrayList<CityBean> list;
    private List<CityBean.CountryRegionBean.StatesBean> provinceList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_choose_country, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        eventCenter.registEvent(this, EventCenter.EventType.EVT_AREADONE);

        // getArguments() must not be null here; a missing key falls back to 0, which is the first
        // country in the file.
        int position = getArguments().getInt("position", 0);

        list = new ArrayList<>();
        JsonParser parser = new JsonParser();
        // Parsed again with the same steps as ChooseCountryFra, so index "position" points at the
        // same country the user tapped.
        JsonArray array = parser.parse(getJson("world.json", mContext)).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement jsonElement : array) {
            CityBean cityBean = gson.fromJson(jsonElement, CityBean.class);
            list.add(cityBean);
        }

        list.get(position).getCountryRegion().getStates();

        // The adapter holds this same list object, so row i in the view is element i of these
        // states.
        provinceList = list.get(position).getCountryRegion().getStates();

        areaAdapter = new ProvinceAdapter(mContext, provinceList);
        lvCountry.setAdapter(areaAdapter);

        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The lookup goes through list again but reaches the same state list as
                // provinceList, so i selects the tapped state.
                AppConsts.province = list.get(position).getCountryRegion().getStates().get(i).getName();
                Bundle bundle = new Bundle();
                // Both indexes are passed on so ChooseCityFra can walk the same path from country
                // to state to cities.
                bundle.putInt("position1", position);
                bundle.putInt("position2", i);
                ActivitySwitcher.startFragment(act, ChooseCityFra.class, bundle);
            }
        });

    }

    /**
     * Same asset reader as in ChooseCountryFra: lines are joined without separators, and on an
     * IOException the text read so far, possibly empty, is returned.
     */
    public String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            // Sent once the last picker completes, so every open picker closes together.
            case EVT_AREADONE:
                act.finishSelf();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "选择地区";
    }
}
