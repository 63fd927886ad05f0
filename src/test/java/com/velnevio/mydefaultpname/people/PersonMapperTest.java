/*
 * Checks how PersonMapper turns team members, app users, booth speakers and poster speakers into
 * Person records, and how its two constructor arguments decide whether contact details survive.
 * Each test builds a mapper, passes it one or more filled source objects and compares the Person
 * getters. When the first argument is not in the list, email and phone fields come back as empty
 * strings while the other fields still map.
 */
package com.velnevio.mydefaultpname.people;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeaker;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import org.junit.Test;

import java.util.List;

public class PersonMapperTest {

	/**
	 * Shared source with every contact field filled, so any empty field in the result can only
	 * come from the mapper.
	 */
	private static TeamMember teamMember() {
		TeamMember member = new TeamMember();
		member.setFirstName("Ann");
		member.setMiddleName("Beth");
		member.setEmail("ann@example.org");
		member.setCellPhone("555-1");
		member.setOfficePhone("555-2");
		member.setTeamMemberType("Staff");
		return member;
	}

	@Test
	public void visibleMemberTypeKeepsContactDetails() {
		Person person = new PersonMapper("Staff", List.of("Staff")).fromTeamMember(teamMember());
		assertEquals("Ann", person.getFirstName());
		// The middle name reaches getMiddleInitial unshortened: "Beth", not "B".
		assertEquals("Beth", person.getMiddleInitial());
		assertEquals("ann@example.org", person.getEmail());
		assertEquals("555-1", person.getCellPhone());
		assertEquals("555-2", person.getOfficePhone());
	}

	@Test
	public void hiddenMemberTypeClearsEmailAndPhonesOfEverySource() {
		PersonMapper mapper = new PersonMapper("Guest", List.of("Staff"));
		Person fromTeam = mapper.fromTeamMember(teamMember());
		assertEquals("", fromTeam.getEmail());
		assertEquals("", fromTeam.getCellPhone());
		assertEquals("", fromTeam.getOfficePhone());
		// The member type is still copied even though the contact details are hidden.
		assertEquals("Staff", fromTeam.getPersonType());

		AppUser user = new AppUser();
		user.setAccountID("A9");
		user.setEmail("u@example.org");
		Person fromUser = mapper.fromAppUser(user);
		// The account id passes through even though the email of the same user is cleared.
		assertEquals("A9", fromUser.getAccountId());
		assertEquals("", fromUser.getEmail());

		BoothSpeakerData boothSpeaker = new BoothSpeakerData();
		boothSpeaker.setWorkPhone("555-3");
		boothSpeaker.setBiography("Bio");
		Person fromBooth = mapper.fromBoothSpeakerData(boothSpeaker);
		// The booth speaker's work phone would land in the office phone, and here it is cleared as
		// well.
		assertEquals("", fromBooth.getOfficePhone());
		// Non-contact fields such as the biography are kept under the hidden type.
		assertEquals("Bio", fromBooth.getBiography());
	}

	@Test
	public void posterSpeakerCarriesHarvesterIdAndNeverAnEmail() {
		PosterSpeaker speaker = new PosterSpeaker();
		speaker.setHarvesterId("H1");
		speaker.setCellPhone("555-4");
		Person person = new PersonMapper("Staff", List.of("Staff")).fromPosterSpeaker(speaker);
		assertEquals("H1", person.getHarvesterId());
		assertEquals("555-4", person.getCellPhone());
		// A poster speaker yields an empty email even though the type is visible and the phone is
		// kept.
		assertEquals("", person.getEmail());
	}
}
