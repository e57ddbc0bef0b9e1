package com.startapp.networkTest.data;

import com.startapp.networkTest.enums.TimeSources;

/** Stand-in for the network-test SDK's time record, as TimeSyncManager.getTimeInfo fills it. */
public class TimeInfo {
    public boolean IsSynced;
    public long DeviceDriftMillis;
    public long MillisSinceLastSync;
    public TimeSources TimeSource;
    public String TimestampTableau;
    public String TimestampDateTime;
    public float TimestampOffset;
    public long TimestampMillis;
    public int year, month, day, hour, minute, second, millisecond;
}
