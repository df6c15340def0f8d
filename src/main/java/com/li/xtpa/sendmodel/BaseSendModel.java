/*
 * Gives every request model a version, read for each instance, and a fixed source.
 */
package com.li.xtpa.sendmodel;

import com.cyberia.framework.utils.AppUtils;
import com.li.xtpa.MyApplication;

public class BaseSendModel {
	private String version = AppUtils.getVersionName(MyApplication.getContext());
	private String source = "3";
}
