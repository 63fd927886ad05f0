package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.Arrays;

import lombok.Data;

/**
 * A speaker of an event. Flags are stored as "1" / "0", as the queries compare them.
 */
@Data
@DatabaseTable
public class Presenter {

	/**
	 * The column name must match PresenterRepository.getIdColumnName(), which queries use by name.
	 */
	@DatabaseField(id = true, columnName = "presenterID")
	private String id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField
	private String bookmarked;
	@DatabaseField(columnName = "presenterFirstName")
	private String firstName;
	@DatabaseField(columnName = "presenterLastName")
	private String lastName;
	/**
	 * Stored under "presenterFullName2", not the field name; RequestParams conditions and
	 * searchFields must use this column name.
	 */
	@DatabaseField(columnName = "presenterFullName2")
	private String presenterFullName;
	@DatabaseField
	private String presenterPhotoFileName;
	@DatabaseField
	private String presenterOrganization;
	@DatabaseField
	private String presenterPosition;
	@DatabaseField
	private String presenterBiography;
	@DatabaseField
	private String city;
	@DatabaseField
	private String state;
	@DatabaseField
	private String country;
	@DatabaseField
	private String twitterHandle;
	@DatabaseField
	private String twitterLink, facebookLink, linkedInLink, socialWebsite, socialWebsite2, blog, instagram,
		pinterest, youtube, googlePlus;
	@DatabaseField
	private String cellPhone, officePhone, email;
	/** "1" once the user added the presenter to the phone's contacts. */
	@DatabaseField
	private String addedToContacts;

	/** "City, State", or whichever of the two is set; "" when neither is. */
	public String getCityState() {
		// Joined only when both are set: "Springfield" and "IL" give "Springfield, IL".
		if (StringUtils.isNotEmpty(city) && StringUtils.isNotEmpty(state)) {
			return city + ", " + state;
		}
		return StringUtils.isNotEmpty(city) ? city : StringUtils.orDefault(state, "");
	}

	/**
	 * The cell phone as an account of the role may see it under the boost settings' phone display
	 * rule ("all", or roles joined by "@@@"); null when the rule does not show it to the role.
	 */
	public String getCellPhone(String role, String phoneDisplayRule) {
		// Roles must match exactly and case-sensitively: rule "staff@@@speaker" shows the phone to
		// "speaker" but not to "Speaker". A null or empty rule, or a null role, hides it unless
		// the rule is "all".
		if ("all".equals(phoneDisplayRule)
				|| (StringUtils.isNotEmpty(phoneDisplayRule) && StringUtils.isNotEmpty(role)
					&& Arrays.asList(phoneDisplayRule.split("@@@")).contains(role))) {
			return cellPhone;
		}
		return null;
	}

	public boolean hasBeenAddedToContacts() {
		return "1".equals(addedToContacts);
	}
}
