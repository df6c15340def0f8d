/*
 * Reading screen on the shared base activity that returns layout id 0 and leaves both setup hooks
 * empty.
 */
package com.li.xtpa.activity.book;

import com.li.xtpa.activity.BaseXdActivity;

public class ReadActivity extends BaseXdActivity {
  @Override
  public int getLayoutId() {
    return 0;
  }

  @Override
  public void initView() {

  }

  @Override
  public void initData() {

  }
}
