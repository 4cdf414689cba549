/*
 * Reuses the city picker with its own title. Once a place is saved, it posts
 * LocationRefreshEvent(1) over EventBus before the screen finishes.
 */
package com.s4u.ui.activity.map;

import com.s4u.base.evenbus.LocationRefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 还没有定位时（分类频道点商品）先选择地点，与手动定位相同的列表和保存方式；选好后首页按新地点刷新。
 */
public class MapLocationAc extends MainMapActivity {

    @Override
    protected String getTitleText() {
        return "Choose your location";
    }

    @Override
    protected void onPlacePicked() {
        EventBus.getDefault().post(new LocationRefreshEvent(1));
    }
}
