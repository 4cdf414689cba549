/*
 * Lists MessageDetailEntity items that arrive in the launching intent's "ordinary_message_list"
 * extra, under a fixed "Discount reminder" title. Tapping a row opens NewMessageCommodityListAc
 * with that row's entity. The toolbar's back arrow closes the screen with a slide-right animation.
 */
package com.s4u.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.database.databean.MessageDetailEntity;
import com.s4u.ui.activity.adapter.MessageListCommodityAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageListCommodityAc extends BaseActivity {
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private MessageListCommodityAdapter messageListCommodityAdapter;
    private RecyclerView message_recycle_view;
    private List<MessageDetailEntity> messageDetailEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ac_message_list_commodity;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    protected void initView() {
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only the custom common_toolbar_title_tv text shows,
        // and the up arrow produces the android.R.id.home item handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("Discount reminder");
        message_recycle_view = findViewById(R.id.message_recycle_view);
        // 设置RecyclerView布局管理器
        message_recycle_view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created on the empty field list first, so the RecyclerView has an adapter
        // before any data arrives.
        messageListCommodityAdapter = new MessageListCommodityAdapter(R.layout.item_message_list_commodity, messageDetailEntities);
        message_recycle_view.setAdapter(messageListCommodityAdapter);

        if (getIntent() != null) {
            // This unchecked cast expects the extra to be a serialized List of
            // MessageDetailEntity. The field is reassigned to that list so the click handler
            // indexes the same data the adapter was given.
            messageDetailEntities = (List<MessageDetailEntity>) getIntent().getSerializableExtra("ordinary_message_list");
            messageListCommodityAdapter.setList(messageDetailEntities);
        }

        messageListCommodityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(MessageListCommodityAc.this, NewMessageCommodityListAc.class);
                // Position indexes messageDetailEntities, the list taken from the intent.
                intent.putExtra("CommodityDetailEntity", (Serializable) messageDetailEntities.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Handles the toolbar home button with a custom exit animation
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            // The transition is overridden right after finish so that these slide animations
            // replace the default exit animation.
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return true;
        }

        // Any other menu item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
