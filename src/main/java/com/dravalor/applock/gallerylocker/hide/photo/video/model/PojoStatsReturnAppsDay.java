package com.dravalor.applock.gallerylocker.hide.photo.video.model;

/**
 * One row of the per-weekday queries: day text ("Sun".."Sat"), intDay (Calendar.DAY_OF_WEEK, 1..7)
 * and the number of unlockStat rows.
 */
public class PojoStatsReturnAppsDay {
    public String day;
    public int intDay;
    public int Count;

    public PojoStatsReturnAppsDay() {
    }

    public PojoStatsReturnAppsDay(String day, int intDay, int count) {
        this.day = day;
        this.intDay = intDay;
        this.Count = count;
    }

    public int getCount() {
        return Count;
    }
}
