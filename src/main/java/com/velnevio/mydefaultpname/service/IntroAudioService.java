/*
 * Plays the configured intro audio as a started service: onStartCommand creates a MediaPlayer only
 * when none exists and the intent carries START_AUDIO, preparation runs asynchronously and
 * onPrepared starts playback. Completion, an error or a failed setup releases the player, and the
 * service stops itself once no player remains.
 */
package com.velnevio.mydefaultpname.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.config.Config;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.io.IOException;

/**
 * Plays the current event's audio intro (the config's audioIntro URL) when started with the extra
 * {@link #START_AUDIO}. The player is released when the sound ends or fails, and the service
 * stops; a start while it plays is ignored.
 */
public final class IntroAudioService extends Service
		implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	public static final String START_AUDIO = "startAudio";

	private static final String TAG = "IntroAudioService";

	/**
	 * Non-null only while a sound is being prepared or played; checked so repeated starts are
	 * ignored.
	 */
	private MediaPlayer player;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (player == null && intent != null && intent.hasExtra(START_AUDIO)) {
			Config config = EventScribeApplication.getSettings();
			if (config != null && StringUtils.isNotEmpty(config.getAudioIntro())) {
				play(config.getAudioIntro());
			}
		}
		// Covers a missing extra, no config or URL, and a setup that failed in play and left
		// player null.
		if (player == null) {
			stopSelf();
		}
		// Not sticky: the system does not restart the service to replay the intro if it is killed.
		return START_NOT_STICKY;
	}

	private void play(String url) {
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			player.setDataSource(url);
			player.prepareAsync();
		} catch (IOException | RuntimeException e) {
			Log.w(TAG, "audio intro " + url + " not played", e);
			release();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		release();
		stopSelf();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.w(TAG, "audio intro failed: " + what + "/" + extra);
		release();
		stopSelf();
		// true marks the error handled, so the player does not also call onCompletion.
		return true;
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
