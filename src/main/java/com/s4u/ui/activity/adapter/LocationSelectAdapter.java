/*
 * Lists location choices by showing each bean's address name in the app_city_item layout.
 */
package com.s4u.ui.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.map.MapSelectLocationBean;

import java.util.List;

public class LocationSelectAdapter extends BaseQuickAdapter<MapSelectLocationBean, BaseViewHolder> {

    public LocationSelectAdapter(List<MapSelectLocationBean> appCityEntityList) {
        super(R.layout.app_city_item, appCityEntityList);
    }
    @Override
    protected void convert(BaseViewHolder viewHolder, MapSelectLocationBean appCityEntity) {
        // Only the address name is bound, so each row shows one line of text.
        viewHolder.setText(R.id.map_place_item_title, appCityEntity.getAddressName());
    }

}
