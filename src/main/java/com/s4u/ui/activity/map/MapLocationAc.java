package com.s4u.ui.activity.map;

/**
 * 还没有定位时（分类频道点商品）先选择地点，与手动定位相同的列表和保存方式。
 */
public class MapLocationAc extends MainMapActivity {

    @Override
    protected String getTitleText() {
        return "Choose your location";
    }
}
