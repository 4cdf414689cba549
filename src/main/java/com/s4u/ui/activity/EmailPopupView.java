/*
 * Drop-down of email suggestions that completes a typed name with a fixed set of five domains and
 * broadcasts the chosen address over EventBus. refresh rebuilds the suggestions from the current
 * text, onCreate creates the adapter from them, and which event a tap posts depends on the pos
 * value given at construction.
 */
package com.s4u.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.EmailSearchEvent;
import com.s4u.base.evenbus.RegisterEmailSearchEvent;
import com.s4u.ui.activity.adapter.SearchEmailAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EmailPopupView extends PartShadowPopupView {

    private ArrayList<String> emails = new ArrayList<>();
    private SearchEmailAdapter searchEmailAdapter;
    private RecyclerView store_popup_recycle_view;
    /**
     * Selects the event posted on a tap: 1 posts EmailSearchEvent, 2 posts
     * RegisterEmailSearchEvent, and any other value makes taps do nothing.
     */
    private int pos;
    private String email;

    public EmailPopupView(@NonNull Context context, String email, int pos) {
        super(context);
        this.pos = pos;
        this.email = email;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.email_popup_view;
    }

    public void refresh(String email) {
        // Text that already contains @ leaves the previous suggestions in place; otherwise, for
        // input ann, the new list holds ann joined to each of the five domains below, in that
        // order.
        if (!email.contains("@")) {
            emails = new ArrayList<>();
            emails.add(email + "@gmail.com");
            emails.add(email + "@Hotmail.com");
            emails.add(email + "@Yahoo.com");
            emails.add(email + "@Outlook.com");
            emails.add(email + "@iCloud.com");
            // Before onCreate the adapter is null, so only the field is replaced and onCreate
            // later builds the adapter from that list.
            if (searchEmailAdapter != null) {
                searchEmailAdapter.setNewData(emails);
            }
        }


    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Built from whatever list refresh last stored, so suggestions set before the popup is
        // created still appear.
        searchEmailAdapter = new SearchEmailAdapter(emails);

        store_popup_recycle_view = findViewById(R.id.store_popup_recycle_view);
        store_popup_recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
        store_popup_recycle_view.setAdapter(searchEmailAdapter);

        searchEmailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (pos) {
                    case 1:
                        EventBus.getDefault().post(new EmailSearchEvent(searchEmailAdapter.getData().get(position)));
                        break;
                    case 2:
                        EventBus.getDefault().post(new RegisterEmailSearchEvent(searchEmailAdapter.getData().get(position)));
                        break;
                }

            }
        });
    }
}
