/*
 * Shows a fixed list of cities. A tap stores that city's coordinates, name and state in
 * preferences, then returns RESULT_OK. CITIES, STATES and LAT_LNG are parallel arrays indexed by
 * list position, so they must keep the same length and order. The search link opens
 * MapSearchActivity for a result, and a 9999 reply finishes this screen the same way. getTitleText
 * and onPlacePicked are hooks for subclasses; onPlacePicked runs after the place is stored.
 */
package com.s4u.ui.activity.map;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.database.databean.map.MapSelectLocationBean;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.ui.activity.adapter.LocationSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动定位：从城市列表中选一个地点，坐标按其他选择页的方式保存（StoreSiteX 经度、StoreSiteY 纬度，
 * 以及 city、StoreState），返回 RESULT_OK（首页请求码 10086 收到后按新地点刷新）。
 * 搜索框打开 MapSearchActivity，它返回 9999（已保存坐标）时本页同样返回 RESULT_OK。
 */
public class MainMapActivity extends BaseActivity {
    private static final int REQUEST_SEARCH = 10087;
    /**
     * Position i in the list indexes all three arrays. For example, position 2 stores Brisbane,
     * Queensland, longitude 153.0251 and latitude -27.4698.
     */
    private static final String[] CITIES = {"Sydney", "Melbourne", "Brisbane", "Perth", "Adelaide",
            "Gold Coast", "Newcastle", "Canberra", "Sunshine Coast", "Wollongong", "Hobart", "Geelong",
            "Townsville", "Cairns", "Darwin"};
    /**
     * Holds the same 15 entries as CITIES, in matching order. Repeated states are intentional, one
     * per city.
     */
    private static final String[] STATES = {"New South Wales", "Victoria", "Queensland", "Western Australia",
            "South Australia", "Queensland", "New South Wales", "Australian Capital Territory", "Queensland",
            "New South Wales", "Tasmania", "Victoria", "Queensland", "Queensland", "Northern Territory"};
    // 纬度, 经度
    private static final double[][] LAT_LNG = {{-33.8688, 151.2093}, {-37.8136, 144.9631}, {-27.4698, 153.0251},
            {-31.9505, 115.8605}, {-34.9285, 138.6007}, {-28.0167, 153.4000}, {-32.9283, 151.7817},
            {-35.2809, 149.1300}, {-26.6500, 153.0667}, {-34.4278, 150.8931}, {-42.8821, 147.3272},
            {-38.1499, 144.3617}, {-19.2590, 146.8169}, {-16.9186, 145.7781}, {-12.4634, 130.8456}};

    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private TextView tv_map_search;
    private RecyclerView rv_map_places;
    private LocationSelectAdapter mSelectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_main_map;
    }

    /**
     * Overridable title, so a subclass changes only the toolbar text.
     */
    protected String getTitleText() {
        return "Manual positioning";
    }

    @Override
    protected void initView() {
        toolbar = $findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = $findViewById(R.id.common_toolbar_title_tv);
        tv_map_search = $findViewById(R.id.tv_map_search);
        rv_map_places = $findViewById(R.id.rv_map_places);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText(getTitleText());
        tv_map_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type=true：搜索页的手动定位按钮只关闭自己
                Intent intent = new Intent(MainMapActivity.this, MapSearchActivity.class);
                intent.putExtra("type", true);
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });
        rv_map_places.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; initData fills it after initView has created the adapter.
        mSelectAdapter = new LocationSelectAdapter(new ArrayList<MapSelectLocationBean>());
        rv_map_places.setAdapter(mSelectAdapter);
        mSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectPlace(position);
            }
        });
    }

    @Override
    protected void initData() {
        // Items carry only the city name; the coordinates stay in LAT_LNG and are looked up by
        // position on tap.
        List<MapSelectLocationBean> list = new ArrayList<>();
        for (String city : CITIES) {
            list.add(new MapSelectLocationBean(city));
        }
        mSelectAdapter.setList(list);
    }

    private void selectPlace(int position) {
        // Column 1 (longitude) goes to StoreSiteX and column 0 (latitude) to StoreSiteY, the
        // reverse of the array order.
        PreferenceHelper.write(this, "IgnoranceData", "StoreSiteX", String.valueOf(LAT_LNG[position][1]));
        PreferenceHelper.write(this, "IgnoranceData", "StoreSiteY", String.valueOf(LAT_LNG[position][0]));
        PreferencesUtil.setPreferences(this, "city", CITIES[position]);
        PreferencesUtil.setPreferences(this, "StoreState", STATES[position]);
        // Runs after all four values are written, so a subclass sees the new location.
        onPlacePicked();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 地点已保存之后调用
     */
    protected void onPlacePicked() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a plain back from the search page, leaves this screen
        // open.
        if (requestCode == REQUEST_SEARCH && resultCode == 9999) {
            onPlacePicked();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // The slide-out animation is applied only for the toolbar up arrow.
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
