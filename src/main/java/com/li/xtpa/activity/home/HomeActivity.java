/*
 * Main screen with a bottom bar of four fragment tabs, shown only when a token is stored; without
 * one it opens login and closes. initView builds each tab from the matching entries of three
 * parallel arrays, then selects the tab index passed by jumpTo. The static mTabHost is shared with
 * showTab so other code can hide or show the bar, and onResume and onDestroy keep it aimed at a
 * live activity. Pressing back twice within two seconds closes the activity.
 */
package com.li.xtpa.activity.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTabHost;

import com.li.xtpa.MyApplication;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.activity.home.fragment.TabFragmentFour;
import com.li.xtpa.activity.home.fragment.TabFragmentOne;
import com.li.xtpa.activity.home.fragment.TabFragmentThree;
import com.li.xtpa.activity.home.fragment.TabFragmentTwo;
import com.li.xtpa.activity.user.LoginActivity;

public class HomeActivity extends BaseXdActivity {
    /**
     * The three arrays are parallel: index i gives the fragment, icon and label of tab i, so the
     * third tab is TabFragmentFour and the fourth TabFragmentThree.
     */
    private Class fragmentArray[] = {TabFragmentOne.class, TabFragmentTwo.class, TabFragmentFour.class,TabFragmentThree.class};
    private int mImageViewArray[] = {R.drawable.tab_btn_one, R.drawable.tab_btn_two, R.drawable.tab_btn_four,R.drawable.tab_btn_three};
    private String mTextviewArray[] = {"首页", "互动", "站段","我的"};
    /**
     * Static so showTab can be called without an instance. It points at the tab host of the last
     * HomeActivity that was resumed, and is released when that one is destroyed.
     */
    private static FragmentTabHost mTabHost;
    private LayoutInflater layoutInflater;

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long mExitTime;

    @Override
    public int getLayoutId() {
        return R.layout.li_activity_home;
    }

    private int tabNum = -1;

    @Override
    public void initView() {
        // finish() does not return, so the tab setup below is skipped by the return.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            finish();
            return;
        }

        mTabHost = findViewById(android.R.id.tabhost);
        setTitleVisible(false);

        Intent intent = getIntent();
        // Falls back to 0, the first tab, when the intent has no extra.
        tabNum = intent.getIntExtra(KEY_TAB_NUM, 0);
        layoutInflater = LayoutInflater.from(this);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            // 给每个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
            mTabHost.getTabWidget().setDividerDrawable(null);
        }
        mTabHost.setCurrentTab(tabNum);
        // Tabs 1 to 3 get their own listeners that just select their index; tab 0 keeps the
        // widget's own click handling.
        mTabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new View.OnClickListener() {//互动
            @Override
            public void onClick(View view) {
                mTabHost.setCurrentTab(1);
            }
        });
        mTabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(new View.OnClickListener() {//站段
            @Override
            public void onClick(View view) {
                mTabHost.setCurrentTab(2);
            }
        });
        mTabHost.getTabWidget().getChildTabViewAt(3).setOnClickListener(new View.OnClickListener() {//我的
            @Override
            public void onClick(View view) {
                mTabHost.setCurrentTab(3);
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the shared static back at this activity's tab host whenever it comes to the
        // front.
        mTabHost = findViewById(android.R.id.tabhost);
    }

    @Override
    public void onDestroy() {
        // Clears the static only if it still refers to this activity's host, so a newer instance's
        // reference survives an older one being destroyed.
        if (mTabHost == findViewById(android.R.id.tabhost)) {
            mTabHost = null;
        }
        super.onDestroy();
    }

    /**
     * 底部导航
     */
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.tab_item_view, null);
        ImageView imageView = view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageViewArray[index]);
        TextView textView = view.findViewById(R.id.textview);
        textView.setText(mTextviewArray[index]);
        return view;
    }


    /**
     * 点击两次返回建，退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 keeps a held-down key from counting as the second press.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Example: a press at 10000 ms shows the toast; a press at 11500 ms (1500 apart) finishes;
        // a press at 12500 ms instead (2500 apart) shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(HomeActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }


    // 底部tab未读数
    public static void tabUnreadWhich(int position, int unreadNum) {
    }

    /**
     * 显示底部菜单
     */
    public static void showTab(boolean isShow) {
        if (isShow) {
            // GONE rather than INVISIBLE, so the hidden bar gives up its layout space.
            mTabHost.setVisibility(View.VISIBLE);
        } else {
            mTabHost.setVisibility(View.GONE);
        }
    }

    private static String KEY_TAB_NUM = "KEY_num";

    public static void jumpTo(Context context, int num) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        intent.putExtra(KEY_TAB_NUM, num);
        // NEW_TASK lets a non-activity context start it, and CLEAR_TOP removes activities above an
        // existing HomeActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
