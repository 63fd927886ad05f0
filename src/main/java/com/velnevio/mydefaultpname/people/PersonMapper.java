/*
 * Converts team members, app users, poster speakers and booth speaker data into Person records.
 * Each method copies the fields its source offers and leaves the rest at their empty defaults.
 * Every conversion then ends with applyVisibility, which uses the member type and visible-type
 * list fixed at construction to decide whether contact details survive, so one mapper applies the
 * same rule to every person it builds.
 */
package com.velnevio.mydefaultpname.people;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeaker;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import java.util.List;

public final class PersonMapper {

    /**
     * Type checked against visibleTypes; it is set only in the constructor, so it decides
     * visibility for all conversions done by this mapper.
     */
    private String memberType;
    private final List<String> visibleTypes;

    /**
     * The list reference is stored as passed, so later changes the caller makes to that list
     * affect subsequent visibility checks.
     */
    public PersonMapper(String memberType, List<String> visibleTypes) {
        this.memberType = memberType;
        this.visibleTypes = visibleTypes;
    }
    


    public final Person fromTeamMember(TeamMember teamMember) {
        Person person = new Person();
        
        person.setFirstName(teamMember.getFirstName());
        person.setLastName(teamMember.getLastName());
        // The middle name is copied whole into middleInitial with no shortening.
        person.setMiddleInitial(teamMember.getMiddleName());
        person.setEmail(teamMember.getEmail());
        person.setPersonType(teamMember.getTeamMemberType());
        person.setWebsite1Url(teamMember.getWebsite());
        person.setBiography(teamMember.getBio());
        person.setTwitterUrl(teamMember.getTwitter());
        person.setFacebookUrl(teamMember.getFacebook());
        person.setLinkedInUrl(teamMember.getLinkedIn());
        person.setBlogUrl(teamMember.getBlog());
        person.setCellPhone(teamMember.getCellPhone());
        person.setOfficePhone(teamMember.getOfficePhone());
        person.setOrganization(teamMember.getOrganization());
        person.setPosition(teamMember.getPosition());
        person.setAccountId(teamMember.getAccountId());
        
        // Must run after the setters, because it overwrites the email and phones copied above;
        // called earlier, those setters would restore them.
        applyVisibility(person);
        
        return person;
    }

    // Clears contact details unless the member type is among the visible types.
    private void applyVisibility(Person person) {
        // Example: memberType "guest" with visibleTypes ["admin","staff"] makes contains false, so
        // email, cell and office phone become empty, while names, URLs and organization are never
        // cleared.
        if (!this.visibleTypes.contains(this.memberType)) {
            person.setEmail         ("");
            person.setCellPhone     ("");
            person.setOfficePhone   ("");
        }
    }
    
    /**
     * Unlike fromTeamMember, this sets no middle initial or person type, so both stay empty.
     */
    public final Person fromAppUser(AppUser appUser) {
        
        Person person = new Person();
        person.setFirstName     (appUser.getFirstName());
        person.setLastName      (appUser.getLastName());
        person.setEmail         (appUser.getEmail());
        person.setWebsite1Url   (appUser.getWebsite());
        person.setBiography     (appUser.getBio());
        person.setTwitterUrl    (appUser.getTwitter());
        person.setFacebookUrl   (appUser.getFacebook());
        person.setLinkedInUrl   (appUser.getLinkedIn());
        person.setBlogUrl       (appUser.getBlog());
        person.setCellPhone     (appUser.getCellPhone());
        person.setOfficePhone   (appUser.getOfficePhone());
        person.setOrganization  (appUser.getOrganization());
        person.setPosition      (appUser.getPosition());
        // Only this method and fromTeamMember set accountId; poster and booth speakers leave it
        // empty.
        person.setAccountId     (appUser.getAccountID());
        person.setUsername      (appUser.getUsername());

        applyVisibility(person);

        return person;
    }

    /**
     * Poster speakers supply no email or office phone, so those stay empty, and this is the only
     * mapping that sets harvesterId.
     */
    public final Person fromPosterSpeaker(PosterSpeaker posterSpeaker) {
        Person person = new Person();
        person.setFirstName(posterSpeaker.getFirstName());
        person.setLastName(posterSpeaker.getLastName());
        person.setBiography(posterSpeaker.getBiography());
        person.setCellPhone(posterSpeaker.getCellPhone());
        person.setOrganization(posterSpeaker.getOrganization());
        person.setPosition(posterSpeaker.getPosition());
        person.setUsername(posterSpeaker.getUsername());
        person.setHarvesterId(posterSpeaker.getHarvesterId());
        
        applyVisibility(person);
        return person;
    }

    /**
     * Booth data provides no email, username or account id, so those remain empty.
     */
    public final Person fromBoothSpeakerData(BoothSpeakerData boothSpeakerData) {
        Person person = new Person();
        person.setFirstName(boothSpeakerData.getFirstName());
        person.setLastName(boothSpeakerData.getLastName());
        person.setBiography(boothSpeakerData.getBiography());
        // The source's work phone lands in officePhone and can still be cleared by
        // applyVisibility.
        person.setOfficePhone(boothSpeakerData.getWorkPhone());
        person.setCellPhone(boothSpeakerData.getCellPhone());
        person.setOrganization(boothSpeakerData.getOrganization());
        person.setPosition(boothSpeakerData.getPosition());
        
        applyVisibility(person);
        return person;
    }

}
