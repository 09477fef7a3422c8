/*
 * Passes unlock statistics straight through to StatsDao, one query per method, with no caching,
 * filtering or reshaping. Any range handling, empty results or threading behaviour therefore come
 * from the DAO.
 */
package app.dao

import com.dravalor.applock.gallerylocker.hide.photo.video.model.PojoStatsReturnApps
import com.dravalor.applock.gallerylocker.hide.photo.video.model.PojoStatsReturnAppsDay
import com.dravalor.applock.gallerylocker.hide.photo.video.model.PojoStatsReturnAppsHours
import com.dravalor.applock.gallerylocker.hide.photo.video.model.UnlockStatModel

/**
 * Unlock statistics over a time range. Every call runs on the calling thread. The "Week" variants
 * are the "Locked apps" tab: they count only unlocks of locked apps.
 */
class StatsRepository(private val dao: StatsDao) {

    fun insert(unlockStat: UnlockStatModel) {
        dao.insert(unlockStat)
    }

    /**
     * Per-app totals for the given millisecond range, over all unlocks.
     */
    fun getAppStats(startTime: Long, endTime: Long): List<PojoStatsReturnApps> {
        return dao.getTopApps(startTime, endTime)
    }

    fun getDayStats(startTime: Long, endTime: Long): List<PojoStatsReturnAppsDay> {
        return dao.getDailyUnlockCounts(startTime, endTime)
    }

    fun getHourStats(startTime: Long, endTime: Long): List<PojoStatsReturnAppsHours> {
        return dao.getHourlyCounts(startTime, endTime)
    }

    /**
     * Despite the name, the range is whatever the caller passes; only the locked-app filter sets
     * it apart from getAppStats.
     */
    fun getAppStatsWeek(startTime: Long, endTime: Long): List<PojoStatsReturnApps> {
        return dao.getTopLockedApps(startTime, endTime)
    }

    /**
     * Same per-day shape as getDayStats, limited to locked apps.
     */
    fun getDayStatsWeek(startTime: Long, endTime: Long): List<PojoStatsReturnAppsDay> {
        return dao.getLockedDailyCounts(startTime, endTime)
    }

    /**
     * Same per-hour shape as getHourStats, limited to locked apps.
     */
    fun getHourStatsWeek(startTime: Long, endTime: Long): List<PojoStatsReturnAppsHours> {
        return dao.getLockedHourlyCounts(startTime, endTime)
    }
}
