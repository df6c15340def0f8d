/*
 * Builds a step report from a token given by the caller, a step count and repTime held as a long.
 */
package com.li.xtpa.sendmodel;

public class ReportWalkModel extends BaseSendModel {

	public ReportWalkModel(String tokenCode, int stepNum, long repTime) {
		data = new ReportWalkData(tokenCode, stepNum, repTime);
	}

	private ReportWalkData data;

	class ReportWalkData {
		public ReportWalkData(String tokenCode, int stepNum, long repTime) {
			// The token comes from the caller, not from the application.
			this.tokenCode = tokenCode;
			this.stepNum = stepNum;
			this.repTime = repTime;
		}

		private String tokenCode;
		private int stepNum;
		private long repTime;
	}
}
