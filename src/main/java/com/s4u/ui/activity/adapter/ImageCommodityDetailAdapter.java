/*
 * Shows a commodity's pictures as banner pages, one image per page. onCreateHolder inflates each
 * page from the banner_image_title_num layout, BannerViewHolder looks up its image view once, and
 * onBindView has Glide load the picture address into that view.
 */
package com.s4u.ui.activity.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.s4u.R;
import com.s4u.database.TbCommodityPicEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageCommodityDetailAdapter extends BannerAdapter<TbCommodityPicEntity, ImageCommodityDetailAdapter.BannerViewHolder> {

    public ImageCommodityDetailAdapter(List<TbCommodityPicEntity> datas) {
        super(datas);
    }


    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves it to the banner's RecyclerView to add the page to
        // the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title_num, parent, false);
        return new BannerViewHolder(view);
    }


    @Override
    public void onBindView(final BannerViewHolder holder, TbCommodityPicEntity data, int position, int size) {
        // Loading as a bitmap makes Glide decode a still Bitmap, which is the type the
        // RequestListener below works with.
        Glide.with(holder.itemView)
                .asBitmap()
                .load(data.getPicAddress())
                .listener(new RequestListener<Bitmap>() {
                    // Returning false from either callback lets Glide go on with its default
                    // handling, so the bitmap or the error is still set on the target.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .dontTransform()//图片显示原尺寸等
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(holder.imageView);

    }

    /**
     * The image view is found once per holder, so binds do not search the view tree again.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        private BannerViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
        }
    }

}
