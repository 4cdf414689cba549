package com.s4u.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.SortChannelEvent;
import com.s4u.base.utils.LogUtils;
import com.s4u.database.databean.commodity.ClassificationEntity;
import com.s4u.ui.adapter.ClassificationSortChannelAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Popup for reordering channels. Drag is enabled and swipe is disabled, so items can be moved but
 * never swiped away. The new order is published when the back button is tapped.
 */
public class ShowMoreSortPopupView extends PartShadowPopupView {

    private List<ClassificationEntity.RecordsBean> homeChannelEntities;
    private RecyclerView recycler_view;
    private ClassificationSortChannelAdapter homeChannelAdapter;
    private ImageButton ib_back;

    public ShowMoreSortPopupView(Context context, List<ClassificationEntity.RecordsBean> homeChannelEntities) {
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
        ib_back = findViewById(R.id.ib_back);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 4);


        // The list is shown as a single vertical column; the grid layout manager created above is
        // never attached.
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        homeChannelAdapter = new ClassificationSortChannelAdapter(homeChannelEntities);



        homeChannelAdapter.getDraggableModule().setSwipeEnabled(false);
        homeChannelAdapter.getDraggableModule().setDragEnabled(true);

        recycler_view.setAdapter(homeChannelAdapter);


        // The buffer is shared across clicks and cleared at the start of each one, so repeated
        // taps never concatenate earlier results.
        final StringBuffer resultBuffer = new StringBuffer();
        ib_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Join the channel ids in their current (dragged) order
                resultBuffer.setLength(0);
                for (int i = 0; i < homeChannelAdapter.getData().size(); i++) {

                    String channelId = homeChannelAdapter.getData().get(i).getChannelId() + "";
                    // The ids are joined with commas in adapter order. For example, ids 3, 7 and
                    // 12 produce "3,7,12", and an empty list gives an empty string.
                    if (i == 0) {

                        resultBuffer.append(channelId);

                    } else {

                        resultBuffer.append("," + channelId);
                    }
                }

                LogUtils.e("channelIds..." + resultBuffer.toString());

                // Type 1 carries the new order to subscribers before the popup closes.
                EventBus.getDefault().post(new SortChannelEvent(1, resultBuffer.toString()));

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
