/*
 * Bottom popup offering three sort choices: star, date and a price row that toggles between two
 * codes. It marks the choice given as selectId. A tap posts an event carrying type 1 and the
 * chosen orderByType string, then dismisses the popup. The constructor's type picks the event
 * class: 1 posts WishSortEvent and 2 posts SearchWishSortEvent. Any other type value posts
 * nothing. The receiving screen does the reload, so the popup itself keeps no result.
 */
package com.s4u.ui.activity.shopCart;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.SearchWishSortEvent;
import com.s4u.base.evenbus.WishSortEvent;

import org.greenrobot.eventbus.EventBus;

public class SortPopupDialog extends BottomPopupView {
    private RelativeLayout rl_sort_star;
    private RelativeLayout rl_sort_date;
    private RelativeLayout rl_change_price_date;
    private ImageView iv_select_star;
    private ImageView iv_select_date;
    private ImageView iv_change_price_icon_date;
    private TextView tv_change_price;
    /**
     * 当前选中的排序方式（orderByType）
     */
    private int selectId;
    /**
     * 1 发送 WishSortEvent，2 发送 SearchWishSortEvent
     */
    private int type;

    /**
     * Both values must be set here because onCreate reads them when the popup is first built.
     */
    public SortPopupDialog(Context context, int selectId,int type) {
        super(context);
        this.selectId = selectId;
        this.type = type;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        iv_change_price_icon_date = findViewById(R.id.iv_change_price_icon_date);
        tv_change_price = findViewById(R.id.tv_change_price);
        rl_change_price_date = findViewById(R.id.rl_change_price_date);
        rl_sort_date = findViewById(R.id.rl_sort_date);
        rl_sort_star = findViewById(R.id.rl_sort_star);
        iv_select_star = findViewById(R.id.iv_select_star);
        iv_select_date = findViewById(R.id.iv_select_date);
        // Maps the sort code to the row marker shown. 1 marks star, 3 marks date, and 0 hides
        // every marker. 4 and 5 both show the price marker but set different labels. Any other
        // code leaves the layout's default visibility and text.
        switch (selectId){
            case 0 :
                iv_select_star.setVisibility(GONE);
                iv_select_date.setVisibility(GONE);
                iv_change_price_icon_date.setVisibility(GONE);
                break;
            case 3:
                iv_select_star.setVisibility(GONE);
                iv_select_date.setVisibility(VISIBLE);
                iv_change_price_icon_date.setVisibility(GONE);
                break;
            case 1:
                iv_select_star.setVisibility(VISIBLE);
                iv_select_date.setVisibility(GONE);
                iv_change_price_icon_date.setVisibility(GONE);
                break;
            case 4:
                iv_change_price_icon_date.setVisibility(VISIBLE);
                iv_select_star.setVisibility(GONE);
                iv_select_date.setVisibility(GONE);
                tv_change_price.setText(getContext().getString(R.string.change_price));
                break;
            case 5:
                tv_change_price.setText(getContext().getString(R.string.all));
                iv_change_price_icon_date.setVisibility(VISIBLE);
                iv_select_star.setVisibility(GONE);
                iv_select_date.setVisibility(GONE);
                break;
        }

        // The price row alternates between codes 4 and 5 based on its current label.
        rl_change_price_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_select_date.setVisibility(GONE);
                iv_select_star.setVisibility(GONE);
                iv_change_price_icon_date.setVisibility(VISIBLE);
                // The check compares the displayed text with the string resources, so both labels
                // must stay distinct in every locale. For example, opening with selectId 4 sets
                // the label to change_price, and a tap then posts "5" and relabels the row all.
                // Opening with 5 posts "4" instead. If the label matches neither string, as after
                // selectId 0, 1 or 3 with a different default text, no event is posted but the
                // popup still closes.
                if (tv_change_price.getText().toString().equals(getContext().getString(R.string.change_price)) ){
                    switch (type){
                        case 1 :
                            EventBus.getDefault().post(new WishSortEvent(1,"5"));
                            break;
                        case 2:
                            EventBus.getDefault().post(new SearchWishSortEvent(1,"5"));
                            break;
                    }
                    tv_change_price.setText(getContext().getString(R.string.all));
                }else if ( tv_change_price.getText().toString().equals(getContext().getString(R.string.all))){
                    tv_change_price.setText(getContext().getString(R.string.change_price));
                    switch (type){
                        case 1 :
                            EventBus.getDefault().post(new WishSortEvent(1,"4"));
                            break;
                        case 2:
                            EventBus.getDefault().post(new SearchWishSortEvent(1,"4"));
                            break;
                    }
                }
                // Dismissal happens after posting, so receivers get the event even though the
                // popup closes at once.
                dismiss();
            }
        });
        // The date row always posts code "3", the same as SearchWishStoreAc's default sort.
        rl_sort_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_select_date.setVisibility(VISIBLE);
                iv_select_star.setVisibility(GONE);
                switch (type){
                    case 1 :
                        EventBus.getDefault().post(new WishSortEvent(1,"3"));
                        break;
                    case 2:
                        EventBus.getDefault().post(new SearchWishSortEvent(1,"3"));
                        break;
                }
                dismiss();
            }
        });
        // The star row always posts code "1", which onCreate maps back to the star marker next
        // time.
        rl_sort_star .setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_select_star.setVisibility(VISIBLE);
                iv_select_date.setVisibility(GONE);
                switch (type){
                    case 1 :
                        EventBus.getDefault().post(new WishSortEvent(1,"1"));
                        break;
                    case 2:
                        EventBus.getDefault().post(new SearchWishSortEvent(1,"1"));
                        break;
                }
                dismiss();
            }
        });
    }
    @Override
    protected int getImplLayoutId() {
        // This layout must contain every view id looked up in onCreate.
        return R.layout.popup_sort;
    }


}
