/*
 * Bottom sheet offering three sort options, Name, Mostly and Recently, with the option equal to
 * the current selection marked. The selection given to the constructor is read in onCreate to
 * build the option list. Tapping an option posts a PopupCardSortEvent carrying 1 and that option's
 * name on the default EventBus and then closes the sheet, so the caller learns the choice through
 * an event subscriber instead of a return value. Cancel closes the sheet without posting anything.
 */
package com.s4u.ui.activity.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.PopupCardSortEvent;
import com.s4u.database.databean.card.CardSortEntity;
import com.s4u.ui.activity.adapter.CardChildSortAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopupCardSort extends BottomPopupView {

    private String select;
    private TextView tv_cancel;
    private RecyclerView recycler_view;
    private CardChildSortAdapter cardChildSortAdapter;

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        List<CardSortEntity> list = new ArrayList<>();
        // A null or empty select marks no option; a value outside the three names also marks none,
        // since each flag comes from an exact, case-sensitive equals, so "name" marks nothing.
        if (!TextUtils.isEmpty(select)) {
            list.add(new CardSortEntity("Name", select.equals("Name")));
            list.add(new CardSortEntity("Mostly", select.equals("Mostly")));
            list.add(new CardSortEntity("Recently", select.equals("Recently")));
        } else {
            list.add(new CardSortEntity("Name", false));
            list.add(new CardSortEntity("Mostly", false));
            list.add(new CardSortEntity("Recently", false));
        }
        cardChildSortAdapter = new CardChildSortAdapter(list);
        recycler_view.setAdapter(cardChildSortAdapter);
        cardChildSortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The event carries the name at the tapped position and is posted before the sheet
                // is dismissed.
                EventBus.getDefault().post(new PopupCardSortEvent(1, cardChildSortAdapter.getData().get(position).getName()));
                dismiss();
            }
        });
    }

    public PopupCardSort(@NonNull Context context, String select) {
        super(context);
        // Only stored here; the option list is built from it later in onCreate.
        this.select = select;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_card_sort;
    }
}
