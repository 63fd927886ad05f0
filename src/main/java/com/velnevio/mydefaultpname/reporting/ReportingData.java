package com.velnevio.mydefaultpname.reporting;

import lombok.Data;

/**
 * One tracking report: what was seen or tapped (dataId, dataType), in which event, and extra data
 * (the time in seconds).
 */
@Data
public class ReportingData {

	private String dataId;
	private String dataType;
	private String appEventID;
	/**
	 * Every field is posted with String.valueOf, so a null field is sent as the text "null".
	 */
	private String extraData;
}
