/*
 * Shows a pageable set of photos, one page for each entry in a list of image paths, and loads
 * every image through Glide. instantiateItem inflates a page that holds a large image view, a
 * thumbnail view and a progress bar. When a parallel list of thumbnail paths is given, the
 * thumbnail loads first and stands in for an empty large path. GIF paths play as animations
 * straight in the large view. Other paths load as bitmaps, and when one arrives it replaces the
 * thumbnail. getItemPosition makes every page rebuild whenever the data set changes.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<String> paths = new ArrayList<>();
    private List<String> small_paths = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * The lists are kept by reference. small_paths may be null or empty to mean no thumbnails;
     * otherwise it is indexed by the same position as paths, so it must be at least as long.
     */
    public PhotoPagerAdapter(Context context, List<String> paths, List<String> small_paths) {
        this.mContext = context;
        this.paths = paths;
        this.small_paths = small_paths;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Only paths sets the page count, so extra thumbnail entries are never shown.
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object that instantiateItem returns is the inflated view itself, so identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = mLayoutInflater.inflate(R.layout.item_pager, container, false);
        final ImageView imageView = itemView.findViewById(R.id.iv_pager);
        final ImageView img_small = itemView.findViewById(R.id.img_small);
        final ProgressBar progressBar = itemView.findViewById(R.id.ProgressBar);
        String path = paths.get(position);
        if(small_paths!=null&&!small_paths.isEmpty()){
            String small_path = small_paths.get(position);
            // For example, with paths ["", "b.jpg"] and small_paths ["a_s.jpg", "b_s.jpg"], page 0
            // loads a_s.jpg into both the thumbnail and the main image.
            if(path==null||path.equals("")){
                //如果大图不存在，则显示小图
                path = small_path;
            }
            Glide.with(mContext)
                    .load(small_path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img_small);
        }

        // The check ignores case, so "IMG.GIF" also takes the animated branch.
        if (path.toLowerCase().endsWith(".gif")) {
            img_small.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            Glide.with(mContext)
                    .load(path)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.ic_broken_image_black_48dp)
                    .into(imageView);
        } else {
            // The thumbnail stays visible while the full bitmap loads; the large view appears only
            // in onResourceReady.
            img_small.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(path)
                    .asBitmap()
                    .error(R.drawable.ic_broken_image_black_48dp)
                    .placeholder(R.drawable.ic_photo_black_48dp)
                    .into(new SimpleTarget<android.graphics.Bitmap>() {
                        @Override
                        public void onResourceReady(android.graphics.Bitmap resource, GlideAnimation<? super android.graphics.Bitmap> glideAnimation) {
                            progressBar.setVisibility(View.GONE);
                            img_small.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(resource);
                        }


                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            // The progress bar appears when the request starts and is hidden only
                            // when a bitmap arrives.
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });
        }
        // The page has to be attached to the container before it is returned, or the pager shows
        // nothing for this position.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and rebuild every page on
        // notifyDataSetChanged, so changed paths load again.
        return POSITION_NONE;
    }
}
