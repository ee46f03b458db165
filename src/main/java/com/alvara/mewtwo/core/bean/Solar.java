/*
 * A mutable Gregorian date holder. The no-argument constructor leaves year, month and day at 0
 * until they are set, and no field is checked for range.
 */
package com.alvara.mewtwo.core.bean;

import java.io.Serializable;

/**
 * A Gregorian date; month is 1-based.
 */
public class Solar implements Serializable {
    private int year;
    private int month;
    private int day;

    public Solar() {
    }

    public Solar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        // Fields are joined without zero padding, so month 3 and day 5 print as -3-5, not -03-05.
        return year + "-" + month + "-" + day;
    }
}
