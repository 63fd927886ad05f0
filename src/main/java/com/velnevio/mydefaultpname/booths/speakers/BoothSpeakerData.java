/*
 * Plain value of a booth speaker's details; Lombok generates its accessors, equals and hashCode,
 * and it maps to no table.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import lombok.Data;

/**
 * A speaker at an exhibitor's booth.
 */
@Data
public class BoothSpeakerData {

	private String firstName;
	private String lastName;
	private String biography;
	private String workPhone;
	private String cellPhone;
	private String organization;
	private String position;
}
