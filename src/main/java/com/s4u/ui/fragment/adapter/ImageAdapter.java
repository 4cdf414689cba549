/*
 * Supplies the pages of a commodity's picture banner. The banner's base adapter receives the list
 * from the constructor and calls onCreateHolder and onBindView for each page. Each page inflates
 * banner_image_title_num and loads the picture address into its image view as a bitmap.
 */
package com.s4u.ui.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.s4u.R;
import com.s4u.database.TbCommodityPicEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<TbCommodityPicEntity, ImageAdapter.BannerViewHolder> {
    public ImageAdapter(List<TbCommodityPicEntity> mDatas) {
        super(mDatas);
    }

    @Override
    public ImageAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title_num, parent, false);

        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(ImageAdapter.BannerViewHolder holder, TbCommodityPicEntity data, int position, int size) {



        // Tying the request to the page view makes it follow that view's lifecycle. dontTransform
        // leaves sizing to the ImageView, and ARGB_8888 is preferred for decoding.
        Glide.with(holder.itemView)
                .asBitmap()
                .load(data.getPicAddress())
                .dontTransform()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(holder.imageView);
    }


    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView numIndicator;


        public BannerViewHolder(View view) {

            super(view);
            imageView = view.findViewById(R.id.image);

            numIndicator = view.findViewById(R.id.numIndicator);
        }
    }
}
