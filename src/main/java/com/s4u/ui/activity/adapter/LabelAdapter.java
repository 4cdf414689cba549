/*
 * Binds each tag row: its name, an optional check box, an icon chosen by tag type, and either an
 * item count or a struck-through "Invalid" state. Rows are recycled, so every path in convert sets
 * the name colour, the count text and the strike-through flag again. Otherwise a row would keep
 * the look of the tag it showed before.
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
 * 我的标签
 */

public class LabelAdapter extends BaseQuickAdapter<LabelDetailEntity, BaseViewHolder> {

    public LabelAdapter(List<LabelDetailEntity> label) {
        super(R.layout.item_label, label);
    }


    /**
     * Reads everything from the item, so the check box and its state follow isVisible and
     * isSelect, not what the user tapped on the recycled view.
     */
    @Override
    protected void convert(BaseViewHolder helper, LabelDetailEntity item) {

        helper.setText(R.id.tv_label_name, item.getTagName());
        TextView tvTagName = helper.getView(R.id.tv_label_name);
        CheckBox cb = helper.getView(R.id.cb_check_label);
        if (item.isVisible()) {
            cb.setVisibility(View.VISIBLE);
        } else {
            cb.setVisibility(View.GONE);
        }

        if (item.isSelect()) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

        // Tag types 1, 2 and 3 each pick an icon. Any other type leaves the icon background as it
        // is.
        switch (item.getTagType()) {
            case 3:
                helper.setBackgroundResource(R.id.iv_label_icon, R.mipmap.feature_icon);
                break;
            case 2:
                helper.setBackgroundResource(R.id.iv_label_icon, R.mipmap.brand_n_icon);
                break;
            case 1:
                helper.setBackgroundResource(R.id.iv_label_icon, R.mipmap.new_tag_icon);
                break;
            default:
        }
        // For type 1 the tagNameDisplayFlag decides validity, and only flag 0 marks the tag
        // invalid. For example, flag 1 or flag 5 both show black text and "N items".
        if (item.getTagType() == 1) {

            if (item.getTagNameDisplayFlag() == 1) {
                tvTagName.setTextColor(getContext().getResources().getColor(R.color.black));
                helper.setText(R.id.tv_label_num, item.getTotleNum() + " items");
                // Clearing the strike-through flag removes one left by a recycled invalid row.
                tvTagName.getPaint().setFlags(tvTagName.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {

                // An invalid tag gets the grey colorText9 text, a strike-through and "Invalid" in
                // place of the count.
                if (item.getTagNameDisplayFlag() == 0) {
                    tvTagName.setTextColor(getContext().getResources().getColor(R.color.colorText9));
                    // OR-ing STRIKE_THRU_TEXT_FLAG into the existing paint flags adds the line and
                    // keeps the other flags, such as anti-aliasing.
                    tvTagName.getPaint().setFlags(tvTagName.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    helper.setText(R.id.tv_label_num, "Invalid");
                } else {
                    tvTagName.setTextColor(getContext().getResources().getColor(R.color.black));
                    helper.setText(R.id.tv_label_num, item.getTotleNum() + " items");
                    tvTagName.getPaint().setFlags(tvTagName.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        } else if (item.getTagType() == 2) {
            // For type 2 validity comes from attrStatus instead, and only status 2 is invalid. For
            // example, tagType 2 with attrStatus 2 shows grey struck text and "Invalid". With
            // attrStatus 1 or 0 it shows black text and the count.
            if (item.getAttrStatus() == 1) {
                tvTagName.setTextColor(getContext().getResources().getColor(R.color.black));
                helper.setText(R.id.tv_label_num, item.getTotleNum() + " items");
                tvTagName.getPaint().setFlags(tvTagName.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {

                if (item.getAttrStatus() == 2) {
                    tvTagName.setTextColor(getContext().getResources().getColor(R.color.colorText9));
                    tvTagName.getPaint().setFlags(tvTagName.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    helper.setText(R.id.tv_label_num, "Invalid");
                } else {
                    tvTagName.setTextColor(getContext().getResources().getColor(R.color.black));
                    helper.setText(R.id.tv_label_num, item.getTotleNum() + " items");
                    tvTagName.getPaint().setFlags(tvTagName.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }

            }

        } else {
            // Other types have no invalid state and always show normally.
            tvTagName.setTextColor(getContext().getResources().getColor(R.color.black));
            helper.setText(R.id.tv_label_num, item.getTotleNum() + " items");
            tvTagName.getPaint().setFlags(tvTagName.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }

}
