package app.dao;

import com.dravalor.applock.gallerylocker.hide.photo.video.model.IntruderModel;

import java.util.List;

/**
 * Data access for the intruderModel table, implemented by IntruderDaoImpl. getLatest returns null
 * when the table is empty.
 */
public interface IntruderDao {
    void insert(IntruderModel intruderModel);

    void delete(IntruderModel intruderModel);

    void updateCount(int primeId, int newCount);

    void updateFilePath(int primeId, String newFilePath);

    List<IntruderModel> getAll();

    IntruderModel getLatest();
}
