/*
 * Feeds an autocomplete list of store card brand names: rows show each entity's name, and one
 * lazily created filter narrows the rows by prefix. performFiltering works from a snapshot of the
 * starting list and returns either a full copy for an empty prefix or the names that start with
 * the prefix. publishResults stores the result as the current list and shows it only when it is
 * non-empty.
 */
package com.s4u.ui.activity.adapter;

import android.widget.Filter;
import android.widget.Filterable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.card.HotCardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺名称自动补全适配器
 */

public class AutoStoreAdapter extends BaseQuickAdapter<HotCardEntity, BaseViewHolder> implements Filterable {

    /**
     * The source list that filtering draws from. It is copied from the list given to the
     * constructor on the first filter pass if still null.
     */
    private ArrayList<HotCardEntity> mOriginalValues;
    /**
     * Starts as the constructor's list and is replaced by every published filter result.
     */
    private List<HotCardEntity> hotCardEntities;
    private MyFilter myFilter;
    public AutoStoreAdapter(List<HotCardEntity> data) {
        super(R.layout.item_auto_store, data);
        hotCardEntities = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCardEntity item) {
        helper.setText(R.id.tv_auto_email, item.getStoreCardBrandName());
    }


    @Override
    public Filter getFilter() {
        // One filter instance is reused for every query.
        if(myFilter==null){
            myFilter=new MyFilter();
        }
        return myFilter;
    }
    //过滤器
    class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults filterResults = new Filter.FilterResults();
            // The snapshot is taken once, so later queries always filter the full starting list
            // rather than the previous result.
            if (mOriginalValues == null) {
                mOriginalValues = hotCardEntities == null ? new ArrayList<HotCardEntity>()
                        : new ArrayList<HotCardEntity>(hotCardEntities);
            }
            if (prefix == null || prefix.length() == 0) { // 如果搜索框内容为空，就恢复原始数据

                ArrayList<HotCardEntity> list = new ArrayList<HotCardEntity>(
                        mOriginalValues);
                filterResults.values = list;
                filterResults.count = list.size();
            } else { // 过滤出新数据
                // Only the prefix is lowercased; names are compared as they are, so typing "Ab"
                // becomes "ab" and matches "abc" but not "Abc".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<HotCardEntity> values = mOriginalValues;
                int count = values.size();
                ArrayList<HotCardEntity> newValues = new ArrayList<HotCardEntity>(
                        count);
                for (int i = 0; i < count; i++) {
                    HotCardEntity value = values.get(i);
                    if (value.getStoreCardBrandName().startsWith(prefixString)) {
                        newValues.add(value);
                    }
                }
                filterResults.values = newValues;
                filterResults.count = newValues.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence prefixString,
                                      FilterResults filterResults) {
            List<HotCardEntity> list=(List<HotCardEntity>)filterResults.values;
            AutoStoreAdapter.this.hotCardEntities = list;
            // With no match, the visible rows keep the previous result even though hotCardEntities
            // already holds the empty list.
            if (filterResults.count > 0) {
                setList(hotCardEntities);
            }
        }
    }
}
