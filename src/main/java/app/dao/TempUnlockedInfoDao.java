package app.dao;

import com.dravalor.applock.gallerylocker.hide.photo.video.model.TempUnlockedInfoModel;

import java.util.List;

/**
 * Data access for the tempUnlockedInfo table, implemented by TempUnlockedInfoDao_Impl.
 */
public interface TempUnlockedInfoDao {
    List<TempUnlockedInfoModel> getAll();

    void insert(TempUnlockedInfoModel tempUnlockedInfo);

    void deleteByPackageName(String packageName);

    List<TempUnlockedInfoModel> getByPackageName(String packageName);
}
