/*
 * Binds label rows. The checkbox visibility and checked state come from the item, and the icon is
 * chosen by tag type 1, 2 or 3. The name is styled by its display flag: 1 shows it normally with
 * an item count, and 2 greys it, strikes it through and shows "Invalid".
 */
package com.s4u.ui.activity.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.label.LabelDetailEntity;

import java.util.List;

/**
 * 标签列表适配器
 */

public class BrandAdapter extends BaseQuickAdapter<LabelDetailEntity, BaseViewHolder> {

  public BrandAdapter(List<LabelDetailEntity> data) {
    super(R.layout.item_label, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, LabelDetailEntity item) {
    TextView textView = helper.getView(R.id.tv_label_name);
    CheckBox checkBox = helper.getView(R.id.cb_check_label);
    // Both branches set the view, because rows are recycled and would otherwise keep the last
    // row's state.
    if (item.isVisible()) {
      checkBox.setVisibility(View.VISIBLE);
    } else {
      checkBox.setVisibility(View.GONE);
    }
    if (item.isSelect()) {
      checkBox.setChecked(true);
    } else {
      checkBox.setChecked(false);
    }
    // A tag type other than 1, 2 or 3 leaves whatever icon the recycled row had.
    switch (item.getTagType()) {
      case 1:
        helper.setBackgroundResource(R.id.iv_label_icon, R.mipmap.new_tag_icon);
        break;
      case 2:
        helper.setBackgroundResource(R.id.iv_label_icon, R.mipmap.brand_n_icon);
        break;
      case 3:
        helper.setBackgroundResource(R.id.iv_label_icon, R.mipmap.feature_icon);
        break;
    }

    // A display flag other than 1 or 2 leaves text, colour and count from the recycled row.
    if (item.getTagNameDisplayFlag() == 1) {
      textView.setText(item.getTagName());
      textView.setTextColor(getContext().getResources().getColor(R.color.black));
      // Clearing only the strike-through flag removes one left by a recycled flag-2 row.
      textView.getPaint().setFlags(textView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
      helper.setText(R.id.tv_label_num, item.getTotleNum() + " items");
    } else if (item.getTagNameDisplayFlag() == 2) {
      textView.setText(item.getTagName());
      textView.setTextColor(getContext().getResources().getColor(R.color.colorText9));
      // OR adds strike-through while keeping the paint's other flags, such as anti-aliasing.
      textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      helper.setText(R.id.tv_label_num, "Invalid");
    }

  }
}
