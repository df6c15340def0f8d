/*
 * Sends only the current token, read when the model's data object is built.
 */
package com.li.xtpa.sendmodel;

import com.li.xtpa.MyApplication;

public class ReportWalkInfoModel extends BaseSendModel {

	private DataBean data = new DataBean();

	public static class DataBean {
		private String tokenCode = MyApplication.getToken();

	}
}
