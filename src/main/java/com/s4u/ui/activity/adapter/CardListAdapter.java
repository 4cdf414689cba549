/*
 * Binds card brands alphabetically. The index letter is shown only where a new group starts, and a
 * placeholder image is used when the logo fails to load.
 */
package com.s4u.ui.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.card.HotCardEntity;

import java.util.List;

//卡券品牌排序
public class CardListAdapter extends BaseQuickAdapter<HotCardEntity, BaseViewHolder> {

  public CardListAdapter(List<HotCardEntity> data) {
    super(R.layout.item_card_list, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, HotCardEntity item) {
    helper.setText(R.id.tv_content, item.getStoreCardBrandName());
    // The comparison ignores case, so an index of "a" after "A" stays in the same group and shows
    // no new header.
    if (getItemPosition(item) == 0 || !getData().get(getItemPosition(item) - 1).getIndex().equalsIgnoreCase(item.getIndex())) {
      helper.getView(R.id.tv_index).setVisibility(View.VISIBLE);
      helper.setText(R.id.tv_index, item.getIndex());
    } else {
      helper.getView(R.id.tv_index).setVisibility(View.GONE);
    }
    // commodity_null is shown when the logo cannot be loaded.
    Glide.with(getContext()).load(item.getStoreCardBrandLogo()).error(R.drawable.commodity_null).into((ImageView) helper.getView(R.id.iv_brand_pic));

  }
}
