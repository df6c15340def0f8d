/*
 * A TabFragmentTwo whose getUrl returns Constants.XT_URL_WEB_THREE instead.
 */
package com.li.xtpa.activity.home.fragment;

import com.li.xtpa.statistic.Constants;

public class TabFragmentThree extends TabFragmentTwo {

  @Override protected String getUrl() {
    return Constants.XT_URL_WEB_THREE;
  }
}
