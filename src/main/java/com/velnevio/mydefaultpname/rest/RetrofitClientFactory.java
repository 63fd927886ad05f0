package com.velnevio.mydefaultpname.rest;

import com.jakewharton.retrofit.Ok3Client;
import com.velnevio.mydefaultpname.EventScribeApplication;

import retrofit.RestAdapter;

/**
 * Makes Retrofit clients that send their requests through the application's HTTP client.
 */
public final class RetrofitClientFactory {

	private RetrofitClientFactory() {
	}

	public static RestAdapter createClient(String baseUrl) {
		// Ok3Client lets Retrofit 1 send through OkHttp 3, so these clients share the application
		// client's settings and connections.
		return new RestAdapter.Builder()
				.setEndpoint(baseUrl)
				.setClient(new Ok3Client(EventScribeApplication.getHttpClient()))
				.build();
	}
}
