package com.dravalor.applock.gallerylocker.hide.photo.video.model;

/**
 * One row of the per-hour queries: timeGroup (two-hour slot of the day, 0..11) and the number of
 * unlockStat rows.
 */
public class PojoStatsReturnAppsHours {
    public int timeGroup;
    public int Count;

    public PojoStatsReturnAppsHours() {
    }

    public PojoStatsReturnAppsHours(int timeGroup, int count) {
        this.timeGroup = timeGroup;
        this.Count = count;
    }

    public int getCount() {
        return Count;
    }
}
