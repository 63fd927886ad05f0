/*
 * A plain data holder for one team member; Lombok's @Data generates getters, setters, equals,
 * hashCode and toString over all sixteen fields.
 */
package com.velnevio.mydefaultpname.team_members;

import lombok.Data;

/**
 * A member of the event's team.
 */
@Data
public class TeamMember {

	private String accountId;
	private String firstName;
	private String middleName;
	private String lastName;
	private String email;
	private String teamMemberType;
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
