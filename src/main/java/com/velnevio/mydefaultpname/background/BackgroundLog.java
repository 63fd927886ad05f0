package com.velnevio.mydefaultpname.background;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * When the background checker last ran (milliseconds since the epoch; 0: never).
 */
@Data
@DatabaseTable
public class BackgroundLog {

	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * A new row starts at 0, so the first check is due at once.
	 */
	@DatabaseField
	private long lastRunTime;
}
