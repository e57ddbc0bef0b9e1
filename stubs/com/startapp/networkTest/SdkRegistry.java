package com.startapp.networkTest;

import com.startapp.networkTest.time.TimeSyncManager;

/**
 * Stand-in for the registry of the network-test SDK that TimeSyncManager came from, which no
 * registry serves: its feature switches and the one TimeSyncManager.
 */
public class SdkRegistry {

    public static final Config config = new Config();
    private static TimeSyncManager timeSyncManager;

    /** Creates the manager, and so starts its first sync, on the first call. */
    public static synchronized TimeSyncManager getTimeSyncManager() {
        if (timeSyncManager == null) {
            timeSyncManager = new TimeSyncManager();
        }
        return timeSyncManager;
    }

    public static class Config {
        public final Features features = new Features();
    }

    public static class Features {
        public boolean NTP_SYNC_ENABLED = true;
    }
}
