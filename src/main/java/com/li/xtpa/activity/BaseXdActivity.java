package com.li.xtpa.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.cyberia.framework.base.BaseActionBarActivity;
import com.li.xtpa.MyApplication;

/**
 * Screens of the app: sets getLayoutId's layout under the top bar (none for 0), binds its views,
 * joins MyApplication's activity list, then runs initView and initData.
 */
public abstract class BaseXdActivity extends BaseActionBarActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
        MyApplication.setActivity(this);
        initView();
        initData();
    }
}
