package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_TIME (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_TIME {
    public long dwYear, dwMonth, dwDay, dwHour, dwMinute, dwSecond;

    public NET_TIME() {}

    public NET_TIME(long year, long month, long day, long hour, long minute, long second) {
        dwYear = year; dwMonth = month; dwDay = day; dwHour = hour; dwMinute = minute; dwSecond = second;
    }
}
