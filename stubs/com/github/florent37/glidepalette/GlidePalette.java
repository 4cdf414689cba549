/*
 * Stand-in for the GlidePalette library (com.github.florent37.glidepalette) used by this app: a
 * Glide RequestListener that, when the picture is ready, hands it to androidx Palette and sets a
 * colour of the chosen swatch on the given TextViews.
 * Profiles: 0 vibrant, 1 dark vibrant, 2 light vibrant, 3 muted, 4 dark muted, 5 light muted.
 * Swatch colours: 0 the swatch colour, 1 its title text colour, 2 its body text colour.
 */
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class GlidePalette implements RequestListener<Drawable> {
    private final List<TextView> textViews = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private int profile;

    private GlidePalette() {
    }

    public static GlidePalette with(String url) {
        return new GlidePalette();
    }

    public GlidePalette use(int paletteProfile) {
        this.profile = paletteProfile;
        return this;
    }

    public GlidePalette intoTextColor(TextView textView, int swatchColor) {
        textViews.add(textView);
        colors.add(swatchColor);
        return this;
    }

    /** The colour is set at once, without a fade. */
    public GlidePalette crossfade(boolean crossfade) {
        return this;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        Palette palette = Palette.from(toBitmap(resource)).generate();
        Palette.Swatch[] swatches = {palette.getVibrantSwatch(), palette.getDarkVibrantSwatch(),
                palette.getLightVibrantSwatch(), palette.getMutedSwatch(), palette.getDarkMutedSwatch(),
                palette.getLightMutedSwatch()};
        Palette.Swatch swatch = profile >= 0 && profile < swatches.length ? swatches[profile] : null;
        if (swatch == null) {
            swatch = palette.getDominantSwatch();
        }
        if (swatch == null) {
            return false;
        }
        for (int i = 0; i < textViews.size(); i++) {
            int which = colors.get(i);
            textViews.get(i).setTextColor(which == 1 ? swatch.getTitleTextColor()
                    : which == 2 ? swatch.getBodyTextColor() : swatch.getRgb());
        }
        return false;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, Math.min(100, drawable.getIntrinsicWidth()));
        int h = Math.max(1, Math.min(100, drawable.getIntrinsicHeight()));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
        copy.setBounds(0, 0, w, h);
        copy.draw(new Canvas(bitmap));
        return bitmap;
    }
}
