package com.s4u.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.ChannelSelectEvent;
import com.s4u.database.databean.commodity.ClassificationEntity;
import com.s4u.ui.adapter.ClassificationChannelAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Dropdown grid of channels. Tapping a channel posts ChannelSelectEvent with its position, its id
 * as a string and its name, then closes the popup.
 */
public class ShowMorePopupView extends PartShadowPopupView {

    private List<ClassificationEntity.RecordsBean> homeChannelEntities;
    private RecyclerView recycler_view;
    private ClassificationChannelAdapter homeChannelAdapter;
    private ImageButton ib_dialog_close;

    public ShowMorePopupView(Context context, List<ClassificationEntity.RecordsBean> homeChannelEntities) {
        super(context);
        this.homeChannelEntities = homeChannelEntities;
    }

    @Override
    protected int getImplLayoutId() {

        return R.layout.custom_part_shadow_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recycler_view = findViewById(R.id.recycler_view);
        ib_dialog_close = findViewById(R.id.ib_dialog_close);
        // The grid shows four channels per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 4);

        recycler_view.setLayoutManager(layoutManager);
        homeChannelAdapter = new ClassificationChannelAdapter(homeChannelEntities);
        recycler_view.setAdapter(homeChannelAdapter);
        homeChannelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The position is taken from the adapter's current data, so it must index that
                // same list.
                EventBus.getDefault().post(new ChannelSelectEvent(position, homeChannelAdapter.getData().get(position).getChannelId() + "", homeChannelAdapter.getData().get(position).getChannelName()));
                dismiss();
            }
        });

        ib_dialog_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();


    }
}
