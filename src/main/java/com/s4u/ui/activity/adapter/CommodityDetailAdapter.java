/*
 * Binds the header block of a commodity detail page. It shows a banner of at most nine non-main
 * pictures, discount and struck-through original prices, an expandable brief, and a tag label row
 * that starts collapsed to one line. The recommend-tag text and the label row take turns: a
 * non-empty tag hides the row. Labels are sorted by category type before reaching LabelsView.
 * Tapping one logs a Firebase "Label" event and opens LabelDetailAc with the tag's id, name and
 * type.
 */
package com.s4u.ui.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.s4u.R;
import com.s4u.database.TbCommodityPicEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.label.LabelDetailEntity;
import com.s4u.ui.activity.label.LabelDetailAc;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommodityDetailAdapter extends BaseQuickAdapter<CommodityDetailEntity, BaseViewHolder> {
    public CommodityDetailAdapter(List<CommodityDetailEntity> data) {
        super(R.layout.app_main_commodity_info_headerlay, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommodityDetailEntity item) {

        //banner图
        Banner banner = helper.getView(R.id.banner);
        // With a null or empty picture list, setAdapter is skipped; the indicator and its colours
        // below are still applied.
        if (item.getTbCommodityPicList() != null && !item.getTbCommodityPicList().isEmpty()) {
            List<TbCommodityPicEntity> tbCommodityPicList = new ArrayList<>();
            for (int i = 0; i < item.getTbCommodityPicList().size(); i++) {
                // Pictures flagged as main (flag 1) are left out, and the banner shows the rest in
                // list order.
                if (((TbCommodityPicEntity) item.getTbCommodityPicList().get(i)).getMainFlag() != 1) {
                    tbCommodityPicList.add((TbCommodityPicEntity) item.getTbCommodityPicList().get(i));
                }
            }
            // Caps the banner at nine pictures. For example, twelve non-main pictures give
            // subList(0, 9), the first nine. subList is a view backed by tbCommodityPicList, not a
            // copy.
            if (tbCommodityPicList.size() > 9) {
                banner.setAdapter(new ImageCommodityDetailAdapter(tbCommodityPicList.subList(0, 9)));
            } else {
                banner.setAdapter(new ImageCommodityDetailAdapter(tbCommodityPicList));
            }
        }
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorSelectedColorRes(R.color.red_banner);
        banner.setIndicatorNormalColorRes(R.color.gray_banner);

        helper.setText(R.id.main_commodity_price, item.getDiscountPrice() + "")
                .setText(R.id.main_commodity_chanel_detail, item.getProductBrief())
                .setText(R.id.main_commodity_original_price, item.getOriginalPrice() + "")
                .setText(R.id.main_commodity_chanel, item.getProductEname());//名称

        TextView originalPrice = helper.getView(R.id.main_commodity_original_price);
        originalPrice.getPaint().setAntiAlias(true);
        // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags keeps existing ones such as
        // anti-aliasing while drawing a line through the original price.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ExpandableTextView expandableTextView = helper.getView(R.id.expand_text_view);
        expandableTextView.setText(item.getProductBrief());

        if (item.getTbCommonTagNameAttrList() == null || item.getTbCommonTagNameAttrList().isEmpty()) {
            helper.setVisible(R.id.tv_show_more_label, false);
        } else {
            // The "more" toggle appears only when all tag names joined without separators exceed
            // 28 characters. For example, names of 10, 12 and 9 characters give 31, so it shows.
            // Order does not affect the length, so counting before the sort below is fine.
            StringBuilder labelStr = new StringBuilder();
            for (int i = 0; i < item.getTbCommonTagNameAttrList().size(); i++) {
                labelStr.append(((LabelDetailEntity) item.getTbCommonTagNameAttrList().get(i)).getTagName());
            }
            if (labelStr.length() > 28) {
                helper.setVisible(R.id.tv_show_more_label, true);
            } else {
                helper.setVisible(R.id.tv_show_more_label, false);
            }
        }
        LinearLayout ll_label = helper.getView(R.id.ll_label);
        final LabelsView labelsView = helper.getView(R.id.app_search_class_tab);
        TextView tagTitle = helper.getView(R.id.main_commodity_tag);
        // A non-empty recommend-tag text takes the place of the label row.
        if (null != item.getRecommendTagContent() && item.getRecommendTagContent().length() > 0) {
            helper.setText(R.id.main_commodity_tag, item.getRecommendTagContent());
            tagTitle.setVisibility(View.VISIBLE);
            ll_label.setVisibility(View.GONE);
        } else {
            tagTitle.setVisibility(View.GONE);
            ll_label.setVisibility(View.VISIBLE);
        }
        // Each bind resets the labels to one line and the toggle text to "more >", so a recycled
        // header always starts collapsed.
        labelsView.setMaxLines(1);
        helper.setText(R.id.tv_show_more_label, "more >");
        helper.getView(R.id.tv_show_more_label).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Switches between one line and up to ten lines, flipping the arrow text to match.
                if (labelsView.getMaxLines() > 1) {
                    labelsView.setMaxLines(1);
                    helper.setText(R.id.tv_show_more_label, "more >");
                } else {
                    helper.setText(R.id.tv_show_more_label, "more <");
                    labelsView.setMaxLines(10);
                }
            }
        });
        // Sorts the entity's own list in place, descending by numeric category type. For example,
        // types "1", "2", "1" become "2", "1", "1". Every category type must parse as an integer.
        // It runs before setLabels so the labels appear in this order.
        if (item.getTbCommonTagNameAttrList() != null) {
            Collections.sort(item.getTbCommonTagNameAttrList(), new Comparator<LabelDetailEntity>() {
                @Override
                public int compare(LabelDetailEntity o1, LabelDetailEntity o2) {
                    return Integer.valueOf(o2.getTagNameCategoryType()) - Integer.valueOf(o1.getTagNameCategoryType());
                }
            });
        }
        labelsView.setLabels(item.getTbCommonTagNameAttrList(), new LabelsView.LabelTextProvider<LabelDetailEntity>() {
            @Override
            public CharSequence getLabelText(TextView label, int index, LabelDetailEntity entity) {
                // Category type "2" gets red text on a hollow red outline; any other value gets
                // default text on a solid round background.
                if (entity.getTagNameCategoryType().equals("2")) {
                    label.setTextColor(getContext().getResources().getColor(R.color.red_banner));
                    label.setBackgroundResource(R.drawable.red_hollow_round);
                } else {
                    label.setTextColor(getContext().getResources().getColor(R.color.text_default_color));
                    label.setBackgroundResource(R.drawable.label_solid_round);
                }
                return entity.getTagName();
            }
        });
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The click data is the LabelDetailEntity given to setLabels. This local item
                // shadows the commodity parameter.
                LabelDetailEntity item = (LabelDetailEntity) data;
                Bundle bundle = new Bundle();
                // The analytics bundle carries the id as a string, while the intent extra below
                // keeps the id's own type; TagType is always sent as a string.
                bundle.putString("Label_id", item.getTagNameId() + "");
                bundle.putString("Label_name", item.getTagName());
                mFirebaseAnalytics.logEvent("Label", bundle);
                Intent intent = new Intent();
                intent.setClass(getContext(), LabelDetailAc.class);
                intent.putExtra("Label_id", item.getTagNameId());
                intent.putExtra("Label_name", item.getTagName());
                intent.putExtra("TagType", String.valueOf(item.getTagType()));
                getContext().startActivity(intent);
            }
        });
    }
}
