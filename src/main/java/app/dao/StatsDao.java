package app.dao;

import com.dravalor.applock.gallerylocker.hide.photo.video.model.PojoStatsReturnApps;
import com.dravalor.applock.gallerylocker.hide.photo.video.model.PojoStatsReturnAppsDay;
import com.dravalor.applock.gallerylocker.hide.photo.video.model.PojoStatsReturnAppsHours;
import com.dravalor.applock.gallerylocker.hide.photo.video.model.UnlockStatModel;

import java.util.List;

/**
 * Data access for the unlockStat table, implemented by UnlockStatDao_Impl. The queries take a
 * timeStamp range in milliseconds; the Locked variants count only rows with locked = 1.
 */
public interface StatsDao {
    void insert(UnlockStatModel unlockStatModel);

    List<PojoStatsReturnAppsDay> getDailyUnlockCounts(long startTime, long endTime);

    List<PojoStatsReturnApps> getTopApps(long startTime, long endTime);

    List<PojoStatsReturnAppsHours> getHourlyCounts(long startTime, long endTime);

    List<PojoStatsReturnApps> getTopLockedApps(long startTime, long endTime);

    List<PojoStatsReturnAppsHours> getLockedHourlyCounts(long startTime, long endTime);

    List<PojoStatsReturnAppsDay> getLockedDailyCounts(long startTime, long endTime);
}
