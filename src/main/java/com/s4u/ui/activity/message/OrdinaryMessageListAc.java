/*
 * Lists ordinary notices passed in through the intent and opens a detail screen for the tapped
 * one. onCreate sets up the toolbar with a fixed "Notice" title, then builds the adapter and its
 * click handler. Only after that does it swap in the list from the "ordinary_message_list" extra.
 * The click handler forwards the tapped MessageDetailEntity to MessageDetailAc as the
 * "message_detail" extra.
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
import com.s4u.ui.activity.MessageDetailAc;
import com.s4u.ui.activity.adapter.OrdinaryMessageAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrdinaryMessageListAc extends BaseActivity {
    private Toolbar toolbar;
    private OrdinaryMessageAdapter ordinaryMessageAdapter;
    private TextView common_toolbar_title_tv;
    private RecyclerView message_recycle_view;
    /**
     * Starts empty so the adapter can be built before the intent is read; onCreate then reassigns
     * it to the list from the intent.
     */
    private List<MessageDetailEntity> messageDetailEntities;

    public OrdinaryMessageListAc() {
        messageDetailEntities = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("Notice");
        ordinaryMessageAdapter = new OrdinaryMessageAdapter(messageDetailEntities);
        ordinaryMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(OrdinaryMessageListAc.this, MessageDetailAc.class);
                // The row is read from the adapter's data at click time, so it comes from whatever
                // list setList last installed. The cast picks the Serializable overload of
                // putExtra.
                intent.putExtra("message_detail", (Serializable) ordinaryMessageAdapter.getData().get(position));
                startActivity(intent);
            }
        });
        message_recycle_view = findViewById(R.id.message_recycle_view);
        message_recycle_view.setLayoutManager(new LinearLayoutManager(this));
        message_recycle_view.setAdapter(ordinaryMessageAdapter);
        if (getIntent() != null) {
            // Unchecked cast of the extra. The field is reassigned here and the same list is
            // handed to the adapter on the next line.
            messageDetailEntities = (List<MessageDetailEntity>) getIntent().getSerializableExtra("ordinary_message_list");
            ordinaryMessageAdapter.setList(messageDetailEntities);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                // Called right after finish() so the slide-right animation applies to leaving this
                // screen.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
