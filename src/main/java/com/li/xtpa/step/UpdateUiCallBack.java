package com.li.xtpa.step;

/**
 * 步数更新回调
 */
public interface UpdateUiCallBack {

    void updateUi(int stepCount);
}
