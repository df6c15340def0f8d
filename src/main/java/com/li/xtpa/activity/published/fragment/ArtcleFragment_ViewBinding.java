/*
 * Wires the publish fragment's two text fields, photo grid and submit button to the views of its
 * layout, and routes button clicks to onViewClicked. unbind nulls every bound field, removes the
 * click listener, and may run only once: a second call throws.
 */
package com.li.xtpa.activity.published.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.li.xtpa.R;

public class ArtcleFragment_ViewBinding implements Unbinder {
  private ArtcleFragment target;

  private View vidoBtnOkView;

  public ArtcleFragment_ViewBinding(final ArtcleFragment target, View source) {
    this.target = target;

    View view;
    target.articleTvTitle = Utils.findRequiredViewAsType(source, R.id.article_tv_title, "field 'articleTvTitle'", EditText.class);
    target.articleTvMsg = Utils.findRequiredViewAsType(source, R.id.article_tv_msg, "field 'articleTvMsg'", EditText.class);
    target.photoRv = Utils.findRequiredViewAsType(source, R.id.photo_rv, "field 'photoRv'", RecyclerView.class);
    // The same View is both cast into the field and kept in vidoBtnOkView, so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.vido_btn_ok, "field 'vidoBtnOk' and method 'onViewClicked'");
    target.vidoBtnOk = Utils.castView(view, R.id.vido_btn_ok, "field 'vidoBtnOk'", Button.class);
    vidoBtnOkView = view;
    // DebouncingOnClickListener drops clicks that follow a handled one in quick succession, so a
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ArtcleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleTvTitle = null;
    target.articleTvMsg = null;
    target.photoRv = null;
    target.vidoBtnOk = null;

    // Removing the listener stops the button from calling into a fragment whose bindings are
    // already cleared.
    vidoBtnOkView.setOnClickListener(null);
    vidoBtnOkView = null;
  }
}
