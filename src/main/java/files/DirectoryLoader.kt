/*
 * Runs MediaStore queries for images, videos, audio or files with chosen extensions on an IO
 * coroutine, and fill turns each row that has a path into a file model. The directory variants
 * then group the models by parent folder before the result is posted to the main thread. The
 * public loaders differ only in the query they hand to runQuery and in whether groupByFolder wraps
 * it; the aliases just forward. No state is kept between calls, so calls may overlap, and each one
 * delivers its own list or nothing.
 */
package files

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.AudioFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.BaseFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.NormalFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

/**
 * Reads the device's images, videos, audio and documents from the MediaStore, newest first. The
 * query runs off the main thread; the callback runs on the main thread, and not at all once the
 * activity is destroyed. Every list handed over is an ArrayList. A directory is the folder that
 * holds its files: name is the folder's name, path its absolute path.
 */
object DirectoryLoader {

    /**
     * Single-method callback used only by the document loaders; the others take Kotlin lambdas.
     */
    fun interface DirectoriesLoadCallback<T> {
        fun onResult(dirs: List<Directory<T>>)
    }

    /**
     * A null activity makes the call a no-op; images come as one flat list, not grouped by folder.
     */
    fun loadImages(activity: FragmentActivity?, callback: (List<ImageFile>) -> Unit) {
        runQuery(activity, { queryImages(it) }, callback)
    }

    fun loadVideos(activity: FragmentActivity?, callback: (List<VideoFile>) -> Unit) {
        runQuery(activity, { queryVideos(it) }, callback)
    }

    /**
     * Same query as loadImages, but grouped; the ArrayList that groupByFolder returns satisfies
     * the MutableList the callback expects.
     */
    fun loadImageDirectories(activity: FragmentActivity, callback: (MutableList<Directory<ImageFile>>) -> Unit) {
        runQuery(activity, { groupByFolder(queryImages(it)) }, callback)
    }

    fun loadVideoDirectories(activity: FragmentActivity, callback: (MutableList<Directory<VideoFile>>) -> Unit) {
        runQuery(activity, { groupByFolder(queryVideos(it)) }, callback)
    }

    fun loadAudio(activity: FragmentActivity, callback: (List<Directory<AudioFile>>) -> Unit) {
        runQuery(activity, { groupByFolder(queryAudio(it)) }, callback)
    }

    fun load(activity: FragmentActivity, callback: (List<Directory<AudioFile>>) -> Unit) {
        loadAudio(activity, callback)
    }

    fun loadAudioDirectories(activity: FragmentActivity, callback: (List<Directory<AudioFile>>) -> Unit) {
        loadAudio(activity, callback)
    }

    /**
     * Files whose extension is one of suffixes, ignoring case and a leading dot ("docX" and
     * ".pptx" match "a.DOCX" and "b.pptx").
     */
    fun loadDirectories(activity: FragmentActivity, callback: DirectoriesLoadCallback<NormalFile>, suffixes: Array<String>) {
        // Normalising once here turns the per-row check in queryFiles into a plain set lookup; an
        // empty suffix array matches no file.
        val extensions = suffixes.map { it.trimStart('.').lowercase(Locale.ROOT) }.toSet()
        runQuery(activity, { groupByFolder(queryFiles(it, extensions)) }, { callback.onResult(it) })
    }

    fun loadDocuments(activity: FragmentActivity, callback: DirectoriesLoadCallback<NormalFile>, suffixes: Array<String>) {
        loadDirectories(activity, callback, suffixes)
    }

    /**
     * The query receives the application context, while the activity is kept only for the
     * isDestroyed check. The scope is created per call and never cancelled, so the query runs to
     * its end even after the activity goes away; only the callback is skipped.
     */
    private fun <R> runQuery(activity: FragmentActivity?, query: (Context) -> R, callback: (R) -> Unit) {
        if (activity == null) return
        val context = activity.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            val result = query(context)
            withContext(Dispatchers.Main) {
                if (!activity.isDestroyed) callback(result)
            }
        }
    }

    private fun queryImages(context: Context): ArrayList<ImageFile> {
        val images = ArrayList<ImageFile>()
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null) { cursor ->
            images.add(fill(ImageFile(), cursor))
        }
        return images
    }

    private fun queryVideos(context: Context): ArrayList<VideoFile> {
        val videos = ArrayList<VideoFile>()
        // DURATION is added to the projection only for video and audio, the two queries that read
        // it.
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.VideoColumns.DURATION) { cursor ->
            val video = fill(VideoFile(), cursor)
            video.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION))
            videos.add(video)
        }
        return videos
    }

    private fun queryAudio(context: Context): ArrayList<AudioFile> {
        val audios = ArrayList<AudioFile>()
        query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.AudioColumns.DURATION) { cursor ->
            val audio = fill(AudioFile(), cursor)
            audio.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION))
            audios.add(audio)
        }
        return audios
    }

    private fun queryFiles(context: Context, extensions: Set<String>): ArrayList<NormalFile> {
        val files = ArrayList<NormalFile>()
        // The Files table spans every media type, so the filtering happens per row by the path's
        // extension; for example "/x/a.DOCX" gives "docx".
        query(context, MediaStore.Files.getContentUri("external"), null) { cursor ->
            val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
            if (File(path).extension.lowercase(Locale.ROOT) in extensions) {
                files.add(fill(NormalFile(), cursor))
            }
        }
        return files
    }

    /**
     * Runs the query newest first and hands each row with a file path to onRow. A missing
     * provider or a refused permission gives no rows.
     */
    private fun query(context: Context, uri: Uri, extraColumn: String?, onRow: (Cursor) -> Unit) {
        // fill needs DATA, SIZE and DATE_ADDED for every query; the caller's extra column is
        // appended after them.
        val projection = mutableListOf(
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED
        )
        if (extraColumn != null) projection.add(extraColumn)
        // Row handlers run inside this try, so a failing row ends the scan early and the rows read
        // before it are still returned.
        try {
            context.contentResolver.query(
                uri, projection.toTypedArray(), null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC"
            )?.use { cursor ->
                val dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                while (cursor.moveToNext()) {
                    // Rows with a null or empty path are skipped, so fill and queryFiles can rely
                    // on having a path.
                    if (!cursor.getString(dataIndex).isNullOrEmpty()) onRow(cursor)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun <T : BaseFile> fill(file: T, cursor: Cursor): T {
        val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
        file.path = path
        // The name drops the extension: "/a/b/photo.jpg" gives "photo".
        file.name = File(path).nameWithoutExtension
        file.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
        file.date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED))
        return file
    }

    /**
     * One Directory per folder, in the order the folders first appear (the folder of the newest
     * file first).
     */
    private fun <T : BaseFile> groupByFolder(files: List<T>): ArrayList<Directory<T>> {
        // Keying by absolute path keeps two folders with the same name in different places apart.
        val folders = LinkedHashMap<String, Directory<T>>()
        for (file in files) {
            // A path with no parent, such as a bare file name, is dropped rather than grouped.
            val folder = File(file.path).parentFile ?: continue
            val directory = folders.getOrPut(folder.absolutePath) {
                val d = Directory<T>()
                d.name = folder.name
                d.path = folder.absolutePath
                d
            }
            directory.files.add(file)
        }
        // Copying the values into a new ArrayList gives the mutable list that the directory
        // loaders hand out.
        return ArrayList(folders.values)
    }
}
