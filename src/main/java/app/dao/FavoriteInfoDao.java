package app.dao;

import com.dravalor.applock.gallerylocker.hide.photo.video.model.FavoriteInfoModel;

import java.util.List;

/**
 * Data access for the faviterInfo table, implemented by FavoriteInfoDaoImpl.
 */
public interface FavoriteInfoDao {
    void insertAll(List<FavoriteInfoModel> Info);

    void deleteAll(List<FavoriteInfoModel> fvinfo);
}
