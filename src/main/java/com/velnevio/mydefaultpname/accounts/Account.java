package com.velnevio.mydefaultpname.accounts;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * The signed-in user's account for one event.
 */
@Data
@DatabaseTable
public class Account {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "accountEventID")
	private String accountEventID;
	@DatabaseField
	private String accountClientID;
	@DatabaseField
	private String accountID;
	@DatabaseField
	private String accountKey;
	@DatabaseField
	private int accountAccessLevel;
	@DatabaseField
	private String accountQrCodeBlob;
	@DatabaseField
	private String accountSharePhoto;
	@DatabaseField
	private String role;
	@DatabaseField
	private boolean eventInfoDownloaded;
}
