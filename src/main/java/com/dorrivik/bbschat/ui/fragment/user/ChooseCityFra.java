/*
 * Lists the cities of one state from the bundled world.json asset and stores the tapped name in
 * AppConsts. initView reads the asset with getJson, converts each top-level element to a CityBean,
 * and picks the country at position1 and its state at position2, both taken from the arguments
 * with a default of 0. It then gives that state's cities to the adapter. A tap stores the name,
 * sends EVT_AREADONE and closes the screen.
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
import com.dorrivik.bbschat.adapter.CityAdapter;
import com.dorrivik.bbschat.bean.CityBean;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChooseCityFra extends TitleFragment {

    @BindView(R.id.lvCountry)
    ListView lvCountry;

    CityAdapter areaAdapter;
    private ArrayList<CityBean> list;
    private List<CityBean.CountryRegionBean.StatesBean.CitysBean> cityList;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_choose_country, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        // The defaults select the first country and its first state; an index outside the data
        // makes the lookup below throw IndexOutOfBoundsException.
        final int position1 = getArguments().getInt("position1", 0);
        final int position2 = getArguments().getInt("position2", 0);

        list = new ArrayList<>();
        JsonParser parser = new JsonParser();
        // getAsJsonArray requires the top level of the file to be an array and throws
        // IllegalStateException otherwise.
        JsonArray array = parser.parse(getJson("world.json", mContext)).getAsJsonArray();
        Gson gson = new Gson();

        // Elements are added in file order, so a list index matches the array position that
        // position1 refers to.
        for (JsonElement obj : array) {
            CityBean bean = gson.fromJson(obj, CityBean.class);
            list.add(bean);
        }

        cityList = list.get(position1).getCountryRegion().getStates().get(position2).getCitys();

        areaAdapter = new CityAdapter(mContext, cityList);
        lvCountry.setAdapter(areaAdapter);

        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The first pick goes to province while it is empty, and later picks go to city.
                // For example, picking A and then B on a second visit leaves province A and city
                // B; nothing here clears province.
                if (!StringUtil.isEmpty(AppConsts.province)) {
                    // The row position indexes the same city list that was given to the adapter.
                    AppConsts.city = list.get(position1).getCountryRegion().getStates().get(position2).getCitys().get(position).getName();
                } else {
                    AppConsts.province = list.get(position1).getCountryRegion().getStates().get(position2).getCitys().get(position).getName();
                }

                // The event is sent before the screen closes, so listeners see the updated
                // AppConsts values.
                eventCenter.sendType(EventCenter.EventType.EVT_AREADONE);
                act.finishSelf();

            }
        });
    }

    /**
     * Lines are joined without separators. This keeps valid JSON valid, because whitespace between
     * tokens is optional and strings cannot contain raw line breaks. On IOException the stack
     * trace is printed and whatever was read so far is returned.
     */
    public String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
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
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets lvCountry back to null.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "选择地区";
    }
}
