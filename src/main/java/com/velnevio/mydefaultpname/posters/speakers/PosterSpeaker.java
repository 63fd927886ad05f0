/*
 * Holds one poster speaker's profile as plain strings, with Lombok generating accessors, equality
 * and toString, and no ORMLite mapping.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import lombok.Data;

/**
 * A speaker of a poster.
 */
@Data
public class PosterSpeaker {

	private String harvesterId;
	private String username;
	private String firstName;
	private String lastName;
	private String biography;
	private String cellPhone;
	private String organization;
	private String position;
}
