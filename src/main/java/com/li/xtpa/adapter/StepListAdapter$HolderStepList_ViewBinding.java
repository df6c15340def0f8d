/*
 * Finds the views of a step ranking row by id, namely the rank, avatar, name, step count and
 * organisation texts along with two further text and image views, and assigns them to the holder's
 * fields, failing if any is missing. Unbind nulls all seven fields and the stored target so the
 * row's views are no longer held.
 */
package com.li.xtpa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class StepListAdapter$HolderStepList_ViewBinding implements Unbinder {
  private StepListAdapter.HolderStepList target;

  public StepListAdapter$HolderStepList_ViewBinding(StepListAdapter.HolderStepList target,
      View source) {
    this.target = target;

    // The rank text and the avatar image come first, followed by the member name, so the fields
    // are assigned in the order the row is read.
    target.liItemId = Utils.findRequiredViewAsType(source, R.id.li_item_id, "field 'liItemId'", TextView.class);
    target.liItemImg = Utils.findRequiredViewAsType(source, R.id.li_item_img, "field 'liItemImg'", ImageView.class);
    target.liItemName = Utils.findRequiredViewAsType(source, R.id.li_item_name, "field 'liItemName'", TextView.class);
    // These two views are bound here even though the adapter's onBind never sets their content.
    target.liItemUp = Utils.findRequiredViewAsType(source, R.id.li_item_up, "field 'liItemUp'", TextView.class);
    target.liItemStep = Utils.findRequiredViewAsType(source, R.id.li_item_step, "field 'liItemStep'", TextView.class);
    target.liImgUp = Utils.findRequiredViewAsType(source, R.id.li_item_up_imgup, "field 'liImgUp'", ImageView.class);
    target.liItemAddress = Utils.findRequiredViewAsType(source, R.id.li_item_address, "field 'liItemAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    StepListAdapter.HolderStepList target = this.target;
    // Nulling the target below makes a second unbind throw, which guards against clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liItemId = null;
    target.liItemImg = null;
    target.liItemName = null;
    target.liItemUp = null;
    target.liItemStep = null;
    target.liImgUp = null;
    target.liItemAddress = null;
  }
}
