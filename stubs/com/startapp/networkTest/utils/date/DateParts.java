package com.startapp.networkTest.utils.date;

/** Stand-in for the network-test SDK's local date fields; month runs from 1 to 12. */
public class DateParts {
    public int year, month, day, hour, minute, second, millisecond;
}
