/*
 * Shows two publishing tabs in a ViewPager linked to a SlidingTabLayout, with one fragment per
 * tab. The pager adapter serves the fragments straight from the activity's list and takes the
 * titles from the matching array.
 */
package com.li.xtpa.activity.published;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.activity.published.fragment.ArtcleFragment;
import com.li.xtpa.activity.published.fragment.VidoFragment;

import java.util.ArrayList;

public class HomePublishedActivity extends BaseXdActivity {
  @BindView(R.id.tablayout) SlidingTabLayout tablayout;
  @BindView(R.id.view_pager) ViewPager viewPager;
  private ArrayList<Fragment> mFagments = new ArrayList<>();
  /**
   * Titles are matched to mFagments by index, so both must keep the same length and order;
   * getPageTitle would go out of range if the list grew past the array.
   */
  private String[] mTitles = new String[] { "图文", "视频" };
  private HomePublishedActivity.PagerAdapter adapter;

  @Override public int getLayoutId() {
    return R.layout.activity_home_published;
  }

  @Override public void initView() {
    displayBackButton(null);
    setCenterTitle("风采投稿", R.color.whitefff);
    setTitleBack(R.color.red_e51423);

    // Fragments must be in the list before the adapter is set, because getCount reads the list
    // size.
    mFagments.add(new ArtcleFragment());
    mFagments.add(new VidoFragment());
    adapter = new HomePublishedActivity.PagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(adapter);
    tablayout.setViewPager(viewPager, mTitles);
  }

  @Override public void initData() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Pass-through: the super call lets the FragmentActivity deliver results to the fragment that
    // started the request.
    super.onActivityResult(requestCode, resultCode, data);
  }

  private class PagerAdapter extends FragmentPagerAdapter {

    PagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      return mFagments.size();
    }

    @Override public CharSequence getPageTitle(int position) {
      return mTitles[position];
    }

    @Override public Fragment getItem(int position) {
      return mFagments.get(position);
    }
  }
}
