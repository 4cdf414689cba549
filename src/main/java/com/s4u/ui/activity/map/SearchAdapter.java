/*
 * Binds each Places autocomplete prediction to one row using its full text. Passing null to
 * getFullText applies no character style, so the row shows plain text.
 */
package com.s4u.ui.activity.map;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.s4u.R;

import java.util.List;

/**
 * 地点搜索的联想结果列表。
 */
public class SearchAdapter extends BaseQuickAdapter<AutocompletePrediction, BaseViewHolder> {

    public SearchAdapter(List<AutocompletePrediction> data) {
        super(R.layout.item_map_search_prediction, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutocompletePrediction item) {
        helper.setText(R.id.tv_prediction, item.getFullText(null));
    }
}
