package com.velnevio.mydefaultpname.appusers;

import lombok.Data;

/**
 * A user of the app who shares a profile with the event.
 */
@Data
public class AppUser {

	private String accountID;
	private String username;
	private String firstName;
	private String lastName;
	private String email;
	private String website;
	private String bio;
	private String twitter;
	private String facebook;
	private String linkedIn;
	private String blog;
	private String cellPhone;
	private String officePhone;
	private String organization;
	private String position;
}
