/*
 * Lists brand search results as rows that show only the store brand name.
 */
package com.s4u.ui.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.greendao.bean.CollectBrandItem;

import java.util.List;

/**
 * 搜索界面中 Brand 搜索内容适配器
 */

public class SearchBrandAdapter extends BaseQuickAdapter<CollectBrandItem, BaseViewHolder> {

    public SearchBrandAdapter( List<CollectBrandItem> list) {
        super(R.layout.item_search_brand, list);
}

    @Override
    protected void convert(BaseViewHolder helper, CollectBrandItem item) {

        // setText is called on every bind, so a recycled row drops the brand name it showed
        // before.
        helper.setText(R.id.tv_search_content,item.getStoreBrandName());

    }
}
