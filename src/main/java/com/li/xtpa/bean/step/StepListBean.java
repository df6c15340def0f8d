/*
 * Base ranking row holding only a name, read through getName.
 */
package com.li.xtpa.bean.step;

/**
 * 排行榜的一行（GetRankBean.DataBean.RankListBean 由此扩展）
 */
public class StepListBean {

    private String name;

    public String getName() {
        return name;
    }
}
