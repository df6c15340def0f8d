/*
 * Builds a rank request from orgId and timeType, and adds the current token captured at
 * construction.
 */
package com.li.xtpa.sendmodel;

import com.li.xtpa.MyApplication;

public class ReportGetRankModel extends BaseSendModel {

	public ReportGetRankModel(String orgId, String timeType) {
		data = new DataBean(orgId, timeType);
	}

	private DataBean data;

	public static class DataBean {
		private String tokenCode = MyApplication.getToken();

		private String orgId;
		private String timeType;

		public DataBean(String orgId, String timeType) {
			this.orgId = orgId;
			this.timeType = timeType;
		}


	}
}
