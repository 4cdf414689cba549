/*
 * Drives a three-page guide banner in which each page's picture and text are chosen from the page
 * position. Only the third page shows the start button. Its click stores a guide preference, opens
 * MainActivity or HomeChannelAc depending on the saved channel status, and closes the hosting
 * activity with a fade. The activity passed in is kept for the preference calls, the launch and
 * the finish.
 */
package com.s4u.ui.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.s4u.R;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.database.TbCommodityPicEntity;
import com.s4u.ui.activity.HomeChannelAc;
import com.s4u.ui.activity.MainActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class GuideImageAdapter extends BannerAdapter<TbCommodityPicEntity, GuideImageAdapter.BannerViewHolder> {

    private Activity activity;

    public GuideImageAdapter(List<TbCommodityPicEntity> mDatas, Activity activity) {
        super(mDatas);
        this.activity = activity;
    }

    //更新数据
    //在这里Update数据
    @Override
    public void onBindView(BannerViewHolder holder, TbCommodityPicEntity data, int position, int size) {
        // Positions past 2 have no case and keep whatever the reused holder last showed.
        switch (position){
            case 0:
                // The start button is hidden on pages 0 and 1 and shown on page 2, so a reused
                // holder never shows it on an earlier page.
                holder.tv_go_start.setVisibility(View.GONE);
                holder.imageView.setBackgroundResource(R.mipmap.guide_one_icon);
                holder.tv_guide_title.setText("FIND GOOD DISCOUNTS");
                holder.tv_guide_content.setText("First notice of luxury discounts");
                break;
            case 1:
                holder.tv_go_start.setVisibility(View.GONE);
                holder.imageView.setBackgroundResource(R.mipmap.guide_two_icon);
                holder.tv_guide_title.setText("ADD TO WISH LIST");
                holder.tv_guide_content.setText("Add your favorite products to your wish list");
                break;
            case 2:
                holder.tv_go_start.setVisibility(View.VISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.guide_three_icon);
                holder.tv_guide_title.setText("TARGET NEARBY SHOP");
                holder.tv_guide_content.setText("Open the map to search for nearby stores");
                break;
        }

        // A listener is attached on every bind, but it can only be tapped on page 2, where the
        // button is visible.
        holder.tv_go_start.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The preference is written before navigating, so it is stored even though this
                // activity finishes right after.
                PreferencesUtil.setPreferences(activity, "guide_page", 222);
                // A channel_status of 1 opens MainActivity. A missing value reads as 0 and, like
                // any value other than 1, opens HomeChannelAc.
                if (PreferencesUtil.getIntPreferences(activity, "channel_status", 0) == 1) {
                    //跳转至界面
                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    activity.startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(activity, HomeChannelAc.class);
                    activity.startActivity(intent);
                }
                // finish() takes the guide off the back stack, and the following override swaps
                // the default transition for a fade.
                activity.finish();
                activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page is inflated with attachToRoot false, because the RecyclerView adds the page
        // view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide, parent, false);
        return new BannerViewHolder(inflate);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView  imageView;
        private TextView   numIndicator;
        private ImageButton iv_start;
        private TextView tv_guide_title,tv_guide_content;
        private TextView   tv_go_start;

        /**
         * Each page view is looked up once here, so binds don't search the layout again.
         */
        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            numIndicator = view.findViewById(R.id.numIndicator);
            iv_start = view.findViewById(R.id.iv_start);
            tv_guide_title = view.findViewById(R.id.tv_guide_title);
            tv_guide_content = view.findViewById(R.id.tv_guide_content);
            tv_go_start = view.findViewById(R.id.tv_go_start);
        }
    }

}
