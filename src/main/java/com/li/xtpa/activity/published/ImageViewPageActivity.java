/*
 * Full-screen preview of the image URLs passed in the infoList extra. They are shown in a Banner
 * that only pages by hand, and each image loads through Glide.
 */
package com.li.xtpa.activity.published;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyberia.framework.glide.GlideUtils;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class ImageViewPageActivity extends BaseXdActivity {

  @BindView(R.id.ph_details_banner) Banner phDetailsBanner;

  @Override public int getLayoutId() {
    return R.layout.activity_image_viewpage;
  }

  @Override public void initView() {
    displayBackButton(null);
    setCenterTitle("大图预览", R.color.whitefff);
    setTitleBack(R.color.red_e51423);
  }

  @Override public void initData() {
    ArrayList<String> images = getIntent().getStringArrayListExtra("infoList");
    // A trailing empty entry is dropped, e.g. [a, b, ""] becomes [a, b]. The extra must be present
    // and non-empty, because the last index is read unconditionally.
    if (TextUtils.isEmpty(images.get(images.size() - 1))) images.remove(images.size() - 1);
    phDetailsBanner.setBannerStyle(2);
    phDetailsBanner.setImageLoader(new ImageViewPageActivity.GlideImageLoader());
    phDetailsBanner.setImages(images);
    phDetailsBanner.setBannerAnimation(Transformer.DepthPage);
    phDetailsBanner.isAutoPlay(false);
    phDetailsBanner.start();
  }

  public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context mContext, Object url, ImageView imageView) {
      imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      // Banner hands each item over as an Object, and the entries are expected to be strings. The
      // app icon serves as both the placeholder and the error image.
      String img = (String) url;
      GlideUtils.getInstance().imageLoader(mContext, imageView, img, R.mipmap.app_icon_img, R.mipmap.app_icon_img);
    }
  }
}
