/*
 * Shows brand rows under pinned letter headers. Items of type 1 use the header layout and show the
 * pinned header name. Items of type 0 show the brand name, logo and a follow toggle. The
 * FullSpanUtil hooks make type-1 rows span the full width when the list uses a grid or staggered
 * layout.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;
import com.s4u.R;
import com.s4u.database.databean.CollectBrandItemEntity;

import java.util.List;

//品牌排序列表：1为分组标题，0为品牌内容
public class CardBrandSortAdapter extends BaseMultiItemQuickAdapter<CollectBrandItemEntity, BaseViewHolder> {

  public CardBrandSortAdapter(List<CollectBrandItemEntity> data) {
    super(data);
    // The type numbers must match what each CollectBrandItemEntity reports as its item type.
    addItemType(1, R.layout.item_sort);
    addItemType(0, R.layout.item_card_content);
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // Both hooks pass type 1 so that only headers get the full span.
    FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
  }

  @Override
  public void onViewAttachedToWindow(BaseViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
  }

  @Override
  protected void convert(BaseViewHolder helper, CollectBrandItemEntity item) {
    // The holder's view type picks the binding, matching the layout registered for that type.
    int type = helper.getItemViewType();
    switch (type) {
      case 1:
        // Bind your header view's data here
        helper.setText(R.id.tv_index, item.getPinnedHeaderName());
        break;
      case 0:
        //bind your normal data here
        helper.setText(R.id.tv_content, item.getStoreBrandName());
        final TextView textView = helper.getView(R.id.tv_cancel_follow);
        // Only "1" counts as followed; any other value shows the grey-free red "+follow" prompt.
        if (item.getIsCollectionStore().equals("1")) {
          textView.setText("√unfollow");
          textView.setTextColor(getContext().getResources().getColor(R.color.colorText9));
        } else {
          textView.setText("+follow");
          textView.setTextColor(getContext().getResources().getColor(R.color.red_banner));
        }
        Glide.with(getContext())
          .load(item.getStoreBrandLogoAddress())
          .into((ImageView) helper.getView(R.id.iv_brand_pic));
        break;
    }
  }
}
