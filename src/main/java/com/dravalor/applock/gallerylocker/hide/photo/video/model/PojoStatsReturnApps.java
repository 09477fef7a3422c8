package com.dravalor.applock.gallerylocker.hide.photo.video.model;

/**
 * One row of the top-apps queries: a package and its number of unlockStat rows.
 */
public class PojoStatsReturnApps {
    public String packageName;
    public int Count;

    public int getCount() {
        return Count;
    }
}
