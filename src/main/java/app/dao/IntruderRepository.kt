package app.dao

import android.os.Handler
import android.os.Looper
import com.dravalor.applock.gallerylocker.hide.photo.video.model.IntruderModel

/**
 * Intruder selfie records. load reads on a worker thread and answers on the main thread; the other
 * calls run on the calling thread.
 */
class IntruderRepository(private val dao: IntruderDao) {

    interface IntruderCallback<T> {
        fun onResult(result: T)
    }

    fun insert(intruderModel: IntruderModel) {
        dao.insert(intruderModel)
    }

    fun delete(intruderModel: IntruderModel) {
        dao.delete(intruderModel)
    }

    fun updateCount(primeId: Int, count: Int) {
        dao.updateCount(primeId, count)
    }

    fun updateSelfieImage(primeId: Int, filePath: String?) {
        dao.updateFilePath(primeId, filePath)
    }

    /**
     * Every record, in table order.
     */
    fun load(callback: IntruderCallback<ArrayList<IntruderModel>>) {
        Thread {
            val list = ArrayList(dao.getAll())
            Handler(Looper.getMainLooper()).post { callback.onResult(list) }
        }.start()
    }

    /**
     * The latest record; with none stored, an empty record whose package matches no app, so the
     * caller records a new attempt.
     */
    fun fetch(callback: IntruderCallback<IntruderModel>) {
        callback.onResult(dao.getLatest() ?: IntruderModel())
    }

    /**
     * The latest record only (the attempt a retry photo belongs to); nothing when none is stored.
     */
    fun getAllIntruderAttempts(callback: IntruderCallback<IntruderModel>) {
        val latest = dao.getLatest() ?: return
        callback.onResult(latest)
    }
}
