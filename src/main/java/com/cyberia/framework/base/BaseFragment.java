/*
 * Base for fragments: a subclass names a layout, onCreateView inflates it and binds its views with
 * ButterKnife, and once the view exists onViewCreated calls initView and then initData, so both
 * can use the bound fields.
 */
package com.cyberia.framework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId, binds its views, then runs initView and initData. Toasts and the
 * loading dialog go through the host activity.
 */
public abstract class BaseFragment extends Fragment {
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Run here rather than in onCreateView, so the view has been returned and bound before
        // either hook touches it.
        initView();
        initData();
    }

    public void showToast(String msg) {
        // instanceof is false for null, so a detached fragment whose getActivity is null falls to
        // the second test and shows nothing.
        if (getActivity() instanceof BaseActionBarActivity) {
            ((BaseActionBarActivity) getActivity()).showToast(msg);
        } else if (getActivity() != null) {
            BaseApplication.showToast(getActivity().getApplicationContext(), msg);
        }
    }

    public void showLoading(String msg) {
        if (getActivity() instanceof BaseActionBarActivity) {
            ((BaseActionBarActivity) getActivity()).showLoading(msg);
        }
    }

    public void closeLoading() {
        if (getActivity() instanceof BaseActionBarActivity) {
            ((BaseActionBarActivity) getActivity()).closeLoading();
        }
    }
}
