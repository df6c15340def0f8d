/*
 * This request's data holds only the current token, captured when the model is created.
 */
package com.li.xtpa.sendmodel;

import com.li.xtpa.MyApplication;

public class ReportGetHistoryModel extends BaseSendModel {

	private DataBean data = new DataBean();

	public static class DataBean {
		private String tokenCode = MyApplication.getToken();

	}
}
