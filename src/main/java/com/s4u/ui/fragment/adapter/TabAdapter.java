/*
 * Binds favourite-shop records to item_tab entries: the store name, plus an indicator view and a
 * red_banner name colour when the record is followed. Both branches set the visibility and the
 * colour, because entries are reused.
 */
package com.s4u.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.ResponseFavoriteShopList;

import java.util.List;

public class TabAdapter extends BaseQuickAdapter<ResponseFavoriteShopList.RecordsBean, BaseViewHolder> {


    public TabAdapter(List<ResponseFavoriteShopList.RecordsBean> data) {
        super(R.layout.item_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseFavoriteShopList.RecordsBean item) {
        helper.setText(R.id.tv_name,item.getStoreBrandName());
        if(item.isFollow()){
            helper.setVisible(R.id.view,true);
            helper.setTextColor(R.id.tv_name,getContext().getResources().getColor(R.color.red_banner));
        }else {
            helper.setVisible(R.id.view,false);
            helper.setTextColor(R.id.tv_name,getContext().getResources().getColor(R.color.text_default_color));
        }
    }
}
