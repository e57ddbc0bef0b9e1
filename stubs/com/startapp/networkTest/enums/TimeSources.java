package com.startapp.networkTest.enums;

/** Stand-in for the network-test SDK's list of the sources a time can come from. */
public enum TimeSources {
    GPS, NTP, Device
}
