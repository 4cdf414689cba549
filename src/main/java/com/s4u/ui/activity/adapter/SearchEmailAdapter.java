/*
 * Shows email suggestions, one plain string per row.
 */
package com.s4u.ui.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;

import java.util.List;

public class SearchEmailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchEmailAdapter(List<String> list) {
        super(R.layout.item_search_email, list);
    }

    @Override
    protected void convert(BaseViewHolder helper,String item) {
        // The item is the full suggestion text, so it is shown as given.
        helper.setText(R.id.tv_auto_email, item);
    }
}
