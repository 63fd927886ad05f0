package com.velnevio.mydefaultpname.config;

import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;

/**
 * An event's configuration, parsed from the event's config JSON. Flags read as showX(), hasX()
 * or suppressX() are JSON booleans; flags read through StringUtils.isTrue are strings. A label
 * text that is not set is "", as the screens compare labels with equals.
 */
@Getter
public class Config {

	/** Menu titles and row labels, by number. */
	private List<String> labels;

	/** Versions 1 and below have no grab bags. */
	private int homeScreenVersion;

	/** Action bar colours, such as "#1A3C6E". */
	private String navBgColor;
	private String navFgColor;
	/** While empty, the background checker runs once per check interval. */
	private String iNetKa;

	/**
	 * Gson builds Config with its no-arg constructor, so this default stays when the JSON has no
	 * eventJson. An explicit null replaces it.
	 */
	private EventJson eventJson = new EventJson();

	/**
	 * Field names are the JSON keys (Gson matches them by name), so renaming a field stops it
	 * being read. Lombok would name these getters isHasX, so the methods below keep the key names.
	 */
	@Getter(AccessLevel.NONE)
	private boolean hasPresentations, hasPosters, hasAppUsers, hasAttendees, hasWhosWho, hasSearchByDate,
		showSpeakerBios, showPosterPresenters, showHappeningNow, showSessions, showCourses, showTracks,
		showBrowseByPresentationNumber, showThumbsPage, showBrowsebyDateTime, showBrowseByPosterDay, showPosterTracks,
		showBrowsebyTopic, showBrowseByPosterNumber, showBrowseByPosterPresenter, showPosterFavs,
		showDownloadedPosters, showPosterHN, suppressCamera;

	private String whosWhoMode, showPosterImages, showPosterSessions;

	/**
	 * The "" defaults stay when a key is missing, so equals on a label does not throw; an explicit
	 * JSON null still gives null.
	 */
	private String labelEducationSection = "", labelPresentationSection = "", labelMyPlan = "",
		labelSearchByDay = "", labelSearchByCourse = "", labelSearchByTrack = "", labelPresentationTitles = "",
		labelBrowseByPresentationNumber = "", labelSearchBySpeaker = "", labelBrowseByPosterDay = "",
		labelPosterTrack = "", labelBrowseByPosterNumber = "", labelPosterTitle = "", labelPosterBookmarked = "",
		labelPosterDwonloaded = "", labelBrowseByPosterSession = "", labelSocial = "", labelTwitter = "",
		labelFacebook = "", labelPhoto = "", whosWhoLabel = "", teamMemberBrowseByLabel = "";

	private String facebookURL, twitterURL, linkedInURL, instagramURL, phoneExpoMap;
	/** URL of the sound played once per event when the home screen opens (service.IntroAudioService). */
	private String audioIntro;

	/** Secondary menu JSON of the home screen and of the speaker profile (menu.builder.SecondaryMenu). */
	private String menusJson, presenterJson;
	/** Speakers: the browser's filter tabs (set when not empty), mode tag -> tab label, in order. */
	private String speakerFilters;
	/**
	 * Filled only from the JSON's own speakerFilterMap key; nothing here derives it from
	 * speakerFilters.
	 */
	private Map<String, String> speakerFilterMap;
	/** The profile's JSON menu and number formats (String.format patterns, see their users). */
	private String presNumberFormat, sessionNumberFormat;
	/**
	 * Hidden from Lombok for the same reason as the flags above.
	 */
	@Getter(AccessLevel.NONE)
	private boolean hasPresentationNumbers, supressSharing, showSpeakerPhotos;

	public boolean hasPresentations() {
		return hasPresentations;
	}

	public boolean hasPosters() {
		return hasPosters;
	}

	public boolean hasAppUsers() {
		return hasAppUsers;
	}

	public boolean hasAttendees() {
		return hasAttendees;
	}

	public boolean hasWhosWho() {
		return hasWhosWho;
	}

	public boolean hasSearchByDate() {
		return hasSearchByDate;
	}

	public boolean showSpeakerBios() {
		return showSpeakerBios;
	}

	public boolean showPosterPresenters() {
		return showPosterPresenters;
	}

	public boolean showHappeningNow() {
		return showHappeningNow;
	}

	public boolean showSessions() {
		return showSessions;
	}

	public boolean showCourses() {
		return showCourses;
	}

	public boolean showTracks() {
		return showTracks;
	}

	public boolean showBrowseByPresentationNumber() {
		return showBrowseByPresentationNumber;
	}

	public boolean showThumbsPage() {
		return showThumbsPage;
	}

	public boolean showBrowsebyDateTime() {
		return showBrowsebyDateTime;
	}

	public boolean showBrowseByPosterDay() {
		return showBrowseByPosterDay;
	}

	public boolean showPosterTracks() {
		return showPosterTracks;
	}

	public boolean showBrowsebyTopic() {
		return showBrowsebyTopic;
	}

	public boolean showBrowseByPosterNumber() {
		return showBrowseByPosterNumber;
	}

	public boolean showBrowseByPosterPresenter() {
		return showBrowseByPosterPresenter;
	}

	public boolean showPosterFavs() {
		return showPosterFavs;
	}

	public boolean showDownloadedPosters() {
		return showDownloadedPosters;
	}

	public boolean showPosterHN() {
		return showPosterHN;
	}

	public boolean suppressCamera() {
		return suppressCamera;
	}

	public boolean hasPresentationNumbers() {
		return hasPresentationNumbers;
	}

	public boolean supressSharing() {
		return supressSharing;
	}

	public boolean showSpeakerPhotos() {
		return showSpeakerPhotos;
	}
}
