package app.dao;

import com.dravalor.applock.gallerylocker.hide.photo.video.model.CommonLockInfoModel;

import java.util.List;

/**
 * Data access for the commlockInfo table, implemented by CommonLockInfoDaoImpl. The package-name
 * queries return lists, since packageName is not a unique key.
 */
public interface CommonLockInfoDao {
    void insert(CommonLockInfoModel info);

    void insertAll(List<CommonLockInfoModel> infos);

    void deleteByPackageName(String packageName);

    int updateLockState(String packageName, boolean isLocked);

    List<CommonLockInfoModel> getAllLockInfo();

    List<CommonLockInfoModel> findByPackageName(String packageName);

    List<CommonLockInfoModel> findByLockStatus(boolean isLocked);

    List<CommonLockInfoModel> getByLockStatus(boolean isLocked);

    List<CommonLockInfoModel> searchByAppName(String appName, boolean isLockedOnly);
}
