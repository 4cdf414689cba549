/*
 * Binds brand categories into item_store_classification rows. Each row shows the category name and
 * a checkbox that mirrors the entity's select flag.
 */
package com.s4u.ui.activity.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.commodity.StoreClassificationEntity;

import java.util.List;

public class StoreClassificationAdapter extends BaseQuickAdapter<StoreClassificationEntity, BaseViewHolder> {

    public StoreClassificationAdapter(List<StoreClassificationEntity> className) {
        super(R.layout.item_store_classification, className);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StoreClassificationEntity storeClassificationEntity) {
        baseViewHolder.setText(R.id.tv_all_categories, storeClassificationEntity.getBrandCategoryName());
        CheckBox checkBox = (CheckBox) baseViewHolder.findView(R.id.cb_check_label);
        // Both branches set the checkbox explicitly, so a recycled row never keeps the checked
        // state of the category it showed before. The shown state comes only from isSelect().
        if (storeClassificationEntity.isSelect()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
