/*
 * Binds sort options, showing a check mark only on the checked option.
 */
package com.s4u.ui.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.card.CardSortEntity;

import java.util.List;

//卡券排序选项
public class CardChildSortAdapter extends BaseQuickAdapter<CardSortEntity, BaseViewHolder> {

    public CardChildSortAdapter(List<CardSortEntity> data) {
        super(R.layout.item_card_child_sort, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CardSortEntity item) {
        helper.setText(R.id.tv_content, item.getName());
        // Both branches are needed for recycling: setVisible shows the mark, and setGone hides it
        // without keeping its space.
        if(item.isCheck()){
            helper.setVisible(R.id.iv_sort_check,true);
        }else {
            helper.setGone(R.id.iv_sort_check,true);
        }
    }


}
