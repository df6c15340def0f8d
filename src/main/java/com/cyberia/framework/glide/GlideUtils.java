/*
 * Keeps Glide load chains behind one shared instance; each method starts a request tied to the
 * given context and puts the result straight into the ImageView.
 */
package com.cyberia.framework.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Image loading through Glide 3. A placeholder or error id of 0 means none.
 */
public class GlideUtils {
    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    public void imageLoader(Context context, ImageView imageView, String url, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * Same chain as the URL version, but the source is a drawable resource id.
     */
    public void imageLoader(Context context, ImageView imageView, int resId, int placeholder, int error) {
        Glide.with(context).load(resId).placeholder(placeholder).error(error).into(imageView);
    }

    public void imageLoaderCircle(final Context context, ImageView imageView, String url, int placeholder, int error) {
        // asBitmap makes Glide decode to a Bitmap, so setResource below receives a Bitmap it can
        // wrap rather than a ready drawable.
        Glide.with(context).load(url).asBitmap().placeholder(placeholder).error(error)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setCircular clips the bitmap to a circle whose diameter is its shorter
                        // side, e.g. a 200x100 image becomes a 100-wide circle; view is the
                        // target's ImageView.
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circle.setCircular(true);
                        view.setImageDrawable(circle);
                    }
                });
    }
}
