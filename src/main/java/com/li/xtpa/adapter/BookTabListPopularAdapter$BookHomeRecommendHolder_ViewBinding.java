/*
 * Finds the views of a category row by id and assigns them to the holder's fields: the category
 * name, three image and title pairs for book previews, the three layouts that hold those pairs,
 * the block around all three previews, and the header area used for the "more" tap. Any missing
 * view makes the lookup fail. Unbind nulls every field and the stored target so the row's views
 * are no longer held.
 */
package com.li.xtpa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class BookTabListPopularAdapter$BookHomeRecommendHolder_ViewBinding implements Unbinder {
  private BookTabListPopularAdapter.BookHomeRecommendHolder target;

  public BookTabListPopularAdapter$BookHomeRecommendHolder_ViewBinding(
      BookTabListPopularAdapter.BookHomeRecommendHolder target, View source) {
    this.target = target;

    target.itemBooktabTvName = Utils.findRequiredViewAsType(source, R.id.item_booktab_tv_name, "field 'itemBooktabTvName'", TextView.class);
    // The image and text for each preview slot are bound in one, two, three order, matching list
    // indexes 0, 1 and 2 used when the row is filled.
    target.itemBooktabImgOne = Utils.findRequiredViewAsType(source, R.id.item_booktab_img_one, "field 'itemBooktabImgOne'", ImageView.class);
    target.itemBooktabTvOne = Utils.findRequiredViewAsType(source, R.id.item_booktab_tv_one, "field 'itemBooktabTvOne'", TextView.class);
    target.itemBooktabImgTwo = Utils.findRequiredViewAsType(source, R.id.item_booktab_img_two, "field 'itemBooktabImgTwo'", ImageView.class);
    target.itemBooktabTvTwo = Utils.findRequiredViewAsType(source, R.id.item_booktab_tv_two, "field 'itemBooktabTvTwo'", TextView.class);
    target.itemBooktabImgThree = Utils.findRequiredViewAsType(source, R.id.item_booktab_img_three, "field 'itemBooktabImgThree'", ImageView.class);
    target.itemBooktabTvThree = Utils.findRequiredViewAsType(source, R.id.item_booktab_tv_three, "field 'itemBooktabTvThree'", TextView.class);
    // These layouts wrap each preview slot, so hiding one hides both its image and its title.
    target.mLlOne = Utils.findRequiredViewAsType(source, R.id.item_booktab_ll_one, "field 'mLlOne'", LinearLayout.class);
    target.mLlTwo = Utils.findRequiredViewAsType(source, R.id.item_booktab_ll_two, "field 'mLlTwo'", LinearLayout.class);
    target.mLlThree = Utils.findRequiredViewAsType(source, R.id.item_booktab_ll_three, "field 'mLlThree'", LinearLayout.class);
    // This block contains all three preview slots and is hidden as a whole when a category has no
    // book list.
    target.mBook = Utils.findRequiredViewAsType(source, R.id.item_booktab_book, "field 'mBook'", RelativeLayout.class);
    // The header area that receives the tap opening the full list for the category.
    target.itemRlType = Utils.findRequiredViewAsType(source, R.id.item_booktab_rl_type, "field 'itemRlType'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BookTabListPopularAdapter.BookHomeRecommendHolder target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBooktabTvName = null;
    target.itemBooktabImgOne = null;
    target.itemBooktabTvOne = null;
    target.itemBooktabImgTwo = null;
    target.itemBooktabTvTwo = null;
    target.itemBooktabImgThree = null;
    target.itemBooktabTvThree = null;
    target.mLlOne = null;
    target.mLlTwo = null;
    target.mLlThree = null;
    target.mBook = null;
    target.itemRlType = null;
  }
}
