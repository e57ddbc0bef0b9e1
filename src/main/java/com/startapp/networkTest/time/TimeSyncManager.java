/*
 * Produces a corrected wall-clock time by pairing a trusted time stamp from NTP or GPS with the
 * monotonic elapsedRealtime clock at the moment it was taken, then adding the time elapsed since.
 * The constructor starts an NTP query on the thread pool when the feature flag allows it. The
 * background task stores the received time and its elapsedRealtime anchor under the manager's
 * lock. Both static getters choose GPS when it is synced and anchored later than NTP, otherwise
 * NTP, otherwise the device clock, and ask for a new NTP sync when NTP is over 8 hours old or
 * absent. The GPS fields are public and are not written inside this class.
 */
package com.startapp.networkTest.time;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.startapp.networkTest.SdkRegistry;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;
import com.startapp.networkTest.utils.DateUtils;
import com.startapp.networkTest.utils.date.DateParts;

import java.util.TimeZone;

public class TimeSyncManager {

	private static final String TAG = TimeSyncManager.class.getSimpleName();

	private static final long MAX_SYNC_INTERVAL_MILLIS = 8 * 60 * 60 * 1000; // 8h
	private static final long SYNC_RETRY_INTERVAL_MILLIS = 30 * 1000; // 30s

	/**
	 * Set only when requestTime returns false, so the 30 s back-off applies to failed queries and
	 * not to thrown exceptions or rejected times.
	 */
	private long lastAttemptMillis;

	// control over the sync tasks
	private boolean syncInProgress = false;

	// NTP
	private volatile boolean ntpSynced = false;
	/**
	 * -1 means never synced; because elapsedRealtime is never negative, any GPS anchor beats it in
	 * the comparison at the getters.
	 */
	private volatile long ntpSyncElapsedMillis = -1;
	private volatile long ntpSyncTimeMillis = -1;
	private NtpClient ntpClient;

	// GPS
	public boolean gpsSynced = false;
	public long gpsSyncElapsedMillis = -1;
	public long gpsSyncTimeMillis = -1;

	public TimeSyncManager() {
		ntpClient = new NtpClient();
		if (SdkRegistry.config.features.NTP_SYNC_ENABLED) {
			new NtpSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/// Time Info ///

	public static TimeInfo getTimeInfo() {
		TimeSyncManager manager = SdkRegistry.getTimeSyncManager();
		TimeInfo timeInfo = new TimeInfo();
		timeInfo.IsSynced = manager.ntpSynced || manager.gpsSynced;

		long calculatedMillis;
		// Example: an NTP anchor at elapsed 1000 and a GPS anchor at 5000 choose GPS; the later
		// anchor wins.
		if (manager.gpsSynced && manager.gpsSyncElapsedMillis > manager.ntpSyncElapsedMillis) {
			// Example: GPS time T taken at elapsed 5000, read at elapsed 8000, gives T + 3000.
			calculatedMillis = manager.gpsSyncTimeMillis + (SystemClock.elapsedRealtime() - manager.gpsSyncElapsedMillis);
			// A positive drift means the device clock is ahead of the corrected time.
			timeInfo.DeviceDriftMillis = System.currentTimeMillis() - calculatedMillis;
			timeInfo.MillisSinceLastSync = calculatedMillis - manager.gpsSyncTimeMillis;
			timeInfo.TimeSource = TimeSources.GPS;
			// The GPS time is still returned; this only starts a background NTP refresh, and with
			// the NTP anchor at -1 it fires whenever NTP never synced.
			if (SystemClock.elapsedRealtime() - manager.ntpSyncElapsedMillis > MAX_SYNC_INTERVAL_MILLIS) {
				manager.syncNtpIfStale();
			}
		} else if (manager.ntpSynced) {
			if (SystemClock.elapsedRealtime() - manager.ntpSyncElapsedMillis > MAX_SYNC_INTERVAL_MILLIS) {
				manager.syncNtpIfStale();
			}
			// Both stamps are read under the lock the sync task writes them with, so they pair.
			synchronized (manager) {
				calculatedMillis = manager.ntpSyncTimeMillis + (SystemClock.elapsedRealtime() - manager.ntpSyncElapsedMillis);
				timeInfo.DeviceDriftMillis = System.currentTimeMillis() - calculatedMillis;
				timeInfo.MillisSinceLastSync = calculatedMillis - manager.ntpSyncTimeMillis;
			}
			timeInfo.TimeSource = TimeSources.NTP;
		} else {
			manager.syncNtpIfStale();
			calculatedMillis = System.currentTimeMillis();
			timeInfo.TimeSource = TimeSources.Device;
		}

		timeInfo.TimestampTableau = DateUtils.formatTimestamp(calculatedMillis, true);
		timeInfo.TimestampDateTime = DateUtils.formatTimestamp(calculatedMillis, false);
		// The zone offset in hours, for example 19800000 ms gives 5.5.
		timeInfo.TimestampOffset = TimeZone.getDefault().getOffset(calculatedMillis) / 1000f / 60f / 60f;
		timeInfo.TimestampMillis = calculatedMillis;

		DateParts dateParts = DateUtils.toDateParts(calculatedMillis);
		timeInfo.year = dateParts.year;
		timeInfo.month = dateParts.month;
		timeInfo.day = dateParts.day;
		timeInfo.hour = dateParts.hour;
		timeInfo.minute = dateParts.minute;
		timeInfo.second = dateParts.second;
		timeInfo.millisecond = dateParts.millisecond;

		return timeInfo;
	}

	/**
	 * Uses the same source choice and refresh rule as getTimeInfo, returning only the millisecond
	 * value.
	 */
	public static long getCurrentTimeMillis() {
		TimeSyncManager manager = SdkRegistry.getTimeSyncManager();

		long calculatedMillis;
		if (manager.gpsSynced && manager.gpsSyncElapsedMillis > manager.ntpSyncElapsedMillis) {
			if (SystemClock.elapsedRealtime() - manager.ntpSyncElapsedMillis > MAX_SYNC_INTERVAL_MILLIS) {
				manager.syncNtpIfStale();
			}
			calculatedMillis = manager.gpsSyncTimeMillis + (SystemClock.elapsedRealtime() - manager.gpsSyncElapsedMillis);
		} else if (manager.ntpSynced) {
			if (SystemClock.elapsedRealtime() - manager.ntpSyncElapsedMillis > MAX_SYNC_INTERVAL_MILLIS) {
				manager.syncNtpIfStale();
			}
			synchronized (manager) {
				calculatedMillis = manager.ntpSyncTimeMillis + (SystemClock.elapsedRealtime() - manager.ntpSyncElapsedMillis);
			}
		} else {
			manager.syncNtpIfStale();
			calculatedMillis = System.currentTimeMillis();
		}

		return calculatedMillis;
	}

	/// Tasks ///

	private void syncNtpIfStale() {
		// A new task starts only if the feature is enabled, no task is running and the last failed
		// query was over 30 s ago.
		if (SdkRegistry.config.features.NTP_SYNC_ENABLED && !syncInProgress && (SystemClock.elapsedRealtime() - lastAttemptMillis) > SYNC_RETRY_INTERVAL_MILLIS) {
			new NtpSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	final class NtpSyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected final void onPreExecute() {
			// onPreExecute runs on the calling thread before the background work starts, so a
			// second call straight after is already blocked.
			syncInProgress = true;
		}

		@Override
		protected final Void doInBackground(Void... args) {
			try {
				if (ntpClient.requestTime("0.de.pool.ntp.org")) {
					long receivedTime = ntpClient.receivedTime;
					// Times outside these fixed bounds are dropped without storing anything or
					// updating lastAttemptMillis.
					if (receivedTime > 1458564533202L && receivedTime < 3468524400000L) { // plausible
						synchronized (TimeSyncManager.this) {
							ntpSyncElapsedMillis = SystemClock.elapsedRealtime();
							ntpSyncTimeMillis = receivedTime;
						}
						// This is written after both stamps, so a reader that sees ntpSynced true
						// finds a stored pair.
						ntpSynced = true;
					}
				} else {
					lastAttemptMillis = SystemClock.elapsedRealtime();
				}
			} catch (Exception ex) {
			}
			return null;
		}

		@Override
		protected final void onPostExecute(Void result) {
			// Cleared on the main thread after every run, whether the query succeeded, failed or
			// threw.
			syncInProgress = false;
		}
	}
}
