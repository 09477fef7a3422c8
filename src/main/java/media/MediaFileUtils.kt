/*
 * Rebuilds the vault's file lists from folders under the app lock directory, and adds small file,
 * URI, media-scan and duration helpers. Each loader lists one folder and turns entries whose names
 * hold an encoded '|storage|emulated|' path back into plain names through renameFile, which takes
 * the new name from splitPath. It then wraps the file objects in a VaultItemModel with a title and
 * a mode number. Loading renames files on disk as a side effect, so a later load finds plain
 * names. All file I/O runs on the calling thread.
 */
package media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri

import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.AudioFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.BaseFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.NormalFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.model.VaultItemModel

import applock.support.AppLockHelper

import java.io.File
import java.util.Objects

object MediaFileUtils {

    /**
     * Receives each scanned path from scanPaths with its content URI, which is null when scanning
     * that path failed.
     */
    @JvmStatic
    fun onMediaScanned(path: String, uri: Uri?) {
        Objects.toString(uri)
    }

    /**
     * Builds a File straight from the URI's string form, so it only names the right file when the
     * URI was parsed from a bare path, as toUri does; a scheme prefix would stay in the path.
     */
    fun toFile(uri: Uri): File = File(uri.toString())
    /**
     * Returns null instead of throwing when parsing fails, after printing the stack trace.
     */
    fun parseUri(s: String): Uri? {
        return try {
            Uri.parse(s)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Hands the paths to the system media scanner with no MIME types, so the scanner infers each
     * file's type; every scanned path is then reported to onMediaScanned.
     */
    fun scanPaths(context: Context?, pathList: Array<String>) {
        MediaScannerConnection.scanFile(
            context,
            pathList,
            null
        ) { s, uri -> MediaFileUtils.onMediaScanned(s, uri) }
    }

    /**
     * False for a null URI; otherwise checks the path that toFile derives from it.
     */
    fun fileExists(uri: Uri?): Boolean =
        uri?.run {
            toFile(this).exists()
        } ?: false

    /**
     * Returns the last path segment, e.g. "/a/b/c.mp3" gives "c.mp3", and returns "" for an empty
     * string instead of building a File from it.
     */
    fun getFileName(filename: String): String =
        if (filename.isNotEmpty()) File(filename).name else ""

    /**
     * Gives the same result as getFileName for every input.
     */
    fun getDisplayName(filename: String): String =
        if (filename.isNotEmpty()) File(filename).name else ""

    /**
     * Returns the duration tag as the retriever reports it, in milliseconds, or 0 when the file is
     * missing, has no duration tag, or any step throws.
     */
    fun getMediaDuration(file: File, context: Context?): Long {
        var length: Long = 0
        if (file.exists()) {
            try {
                val metaRetriever = MediaMetadataRetriever()
                val out = try {
                    metaRetriever.setDataSource(file.absolutePath)
                    metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                } finally {
                    // Released in finally, so the retriever is freed even when setDataSource
                    // throws; that exception then reaches the outer catches and the result stays
                    // 0.
                    metaRetriever.release()
                }
                if (out != null) {
                    // A tag that is not a number makes toLongOrNull return null and the !! throw a
                    // NullPointerException, which the RuntimeException catch takes, leaving 0.
                    length = out.toLongOrNull()!!
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }

        }
        return length
    }

    /**
     * Parses the absolute path as a URI string, so toFile applied to the result points back at the
     * same path.
     */
    fun toUri(file: File): Uri? = parseUri(file.absolutePath)

    /**
     * Builds the audios entry with mode 4. A missing or empty folder gives a model with an empty
     * list, and an error outside the per-entry rename gives a default VaultItemModel().
     */
    fun loadAudioItems(context: Context): VaultItemModel {
        var files = arrayOf<String>()
        var audios = ArrayList<AudioFile>()
        val directory = File(AppLockHelper.appLockDirectory, AppLockHelper.audiosFolderName)
        return try {
            if (directory.exists()) {
                // list() returns null for a missing or unreadable folder, so files keeps its empty
                // array unless the folder has entries.
                if (!directory.list().isNullOrEmpty()) {
                    files = directory.list()
                }
            }
            for (file in files) {
                // A name holding an encoded original path, e.g. "|storage|emulated|0|Music|a.mp3",
                // is renamed on disk to the text after the last '|' ("a.mp3") and listed under
                // that name; other names are listed unchanged.
                if (file.contains("|storage|emulated|")) {
                    try {
                        var path = AppLockHelper.appLockDirectory + "/" + AppLockHelper.audiosFolderName
                        var originalName = renameFile(path, file)
                        // An empty name from renameFile leaves the entry out.
                        if (originalName.isNotEmpty()) {
                            var audio = AudioFile()
                            audio.setPath(directory.path + "/" + originalName)
                            audios.add(audio)
                        }
                    } catch (ex: Exception) {
                        // A failing rename ends the scan early: later entries are left out, and
                        // only the audios gathered so far are returned.
                        return VaultItemModel(context.getString(R.string.audios), 4, audioList = audios)
                    }
                } else {
                    var audio = AudioFile()
                    audio.setPath(directory.path + "/" + file)
                    audios.add(audio)
                }
            }
            VaultItemModel(context.getString(R.string.audios), 4, audioList = audios)
        } catch (ex: Exception) {
            ex.printStackTrace()
            VaultItemModel()
        }
    }

    /**
     * Runs the same scan as loadAudioItems on the folder chosen by mode, but every entry becomes a
     * NormalFile in fileList. Modes 3, 4 and 5 pick apks, audios and documents. Any other value,
     * e.g. 0 or 6, reads the notes folder but keeps that value as the model's mode.
     */
    fun loadCategoryItems(mode: Int, context: Context): VaultItemModel {
        var files = arrayOf<String>()
        var documents = ArrayList<NormalFile>()
        val category = when(mode)
        {
            3 -> AppLockHelper.apksFolderName
            4 -> AppLockHelper.audiosFolderName
            5 -> AppLockHelper.documentsFolderName
            else -> {
                AppLockHelper.notesFolderName
            }
        }
        // Picks the title with the same mode mapping as the folder, so a model's title always
        // matches the folder that was read.
        val title = when(mode)
        {
            3 -> context.getString(R.string.apks)
            4 -> context.getString(R.string.audios)
            5 -> context.getString(R.string.documents)
            else -> {
                context.getString(R.string.notes)
            }
        }

        var directory = File(AppLockHelper.appLockDirectory, category)
        return try {
            if (directory.exists()) {
                if (!directory.list().isNullOrEmpty()) {
                    files = directory.list()
                }
            }
            for (file in files) {
                if (file.contains("|storage|emulated|")) {
                    try {
                        var path = AppLockHelper.appLockDirectory + "/" + category
                        var originalName = renameFile(path, file)
                        if (originalName.isNotEmpty()) {
                            var document = NormalFile()
                            document.setPath(directory.path + "/" + originalName)
                            documents.add(document)
                        }
                    } catch (ex: Exception) {
                        // As in the other loaders, a failing rename returns only the documents
                        // gathered before it.
                        return VaultItemModel(title, mode, fileList = documents)
                    }
                } else {
                    var document = NormalFile()
                    document.setPath(directory.path + "/" + file)
                    documents.add(document)
                }
            }
            VaultItemModel(title, mode, fileList = documents)
        } catch (ex: Exception) {
            ex.printStackTrace()
            VaultItemModel()
        }
    }

    /**
     * Photos loader with mode 1 and imagesList. It uses the same renaming, returns early on a
     * failed rename, and falls back to a default model on other errors.
     */
    fun loadImageItems(context: Context): VaultItemModel {
        var files = arrayOf<String>()
        var photos = ArrayList<ImageFile>()
        val directory = File(AppLockHelper.appLockDirectory, AppLockHelper.photosFolderName)
        return try {
            if (directory.exists()) {
                if (!directory.list().isNullOrEmpty()) {
                    files = directory.list()
                }
            }
            for (file in files) {
                if (file.contains("|storage|emulated|")) {
                    try {
                        var path = AppLockHelper.appLockDirectory + "/" + AppLockHelper.photosFolderName
                        var originalName = renameFile(path, file)
                        if (originalName.isNotEmpty()) {
                            var photo = ImageFile()
                            photo.setPath(directory.path + "/" + originalName)
                            photos.add(photo)
                        }
                    } catch (ex: Exception) {
                        return VaultItemModel(context.getString(R.string.photos), 1, imagesList = photos)
                    }
                } else {
                    var photo = ImageFile()
                    photo.setPath(directory.path + "/" + file)
                    photos.add(photo)
                }
            }
            VaultItemModel(context.getString(R.string.photos), 1, imagesList = photos)
        } catch (ex: Exception) {
            ex.printStackTrace()
            VaultItemModel()
        }
    }

    /**
     * Videos loader with mode 2 and videosList, following the same steps as the other loaders.
     */
    fun loadVideoItems(context: Context): VaultItemModel {
        var files = arrayOf<String>()
        var videos = ArrayList<VideoFile>()
        val directory = File(AppLockHelper.appLockDirectory, AppLockHelper.videosFolderName)
        return try {
            if (directory.exists()) {
                if (!directory.list().isNullOrEmpty()) {
                    files = directory.list()
                }
            }
            for (file in files) {
                if (file.contains("|storage|emulated|")) {
                    try {
                        var path = AppLockHelper.appLockDirectory + "/" + AppLockHelper.videosFolderName
                        var originalName = renameFile(path, file)
                        if (originalName.isNotEmpty()) {
                            var video = VideoFile()
                            video.setPath(directory.path + "/" + originalName)
                            videos.add(video)
                        }
                    } catch (ex: Exception) {
                        return VaultItemModel(context.getString(R.string.videos), 2, videosList = videos)
                    }
                } else {
                    var video = VideoFile()
                    video.setPath(directory.path + "/" + file)
                    videos.add(video)
                }
            }
            VaultItemModel(context.getString(R.string.videos), 2, videosList = videos)
        } catch (ex: Exception) {
            ex.printStackTrace()
            VaultItemModel()
        }
    }

    // Renames the file to the name after its last '|' and returns that new name, or "" when the
    // name holds no '|'. A file already holding that name is kept, and this one takes a free name.
    fun renameFile(path: String, file: String): String {
        // Only the file name that splitPath returns is used for the target; the folder part it
        // builds is ignored.
        var encryptedFile = File(path, file)
        var originalRelativePath = splitPath(file)
        return if (originalRelativePath.size > 1) {
            // Renames within the same folder to the part after the last '|', e.g. "a|b|c.mp3"
            // becomes "c.mp3", or "c (1).mp3" when "c.mp3" is taken.
            val originalFile = File(path, originalRelativePath[1])
            var renamedFile = originalFile
            var copyNumber = 1
            // Each try rebuilds the name from the original stem and extension, so numbers replace
            // rather than stack. With "c.mp3" and "c (1).mp3" taken, the loop ends at "c (2).mp3".
            // A name without an extension gets no trailing dot.
            while (renamedFile.exists()) {
                val suffix = if (originalFile.extension.isEmpty()) "" else "." + originalFile.extension
                renamedFile = File(path, originalFile.nameWithoutExtension + " (" + copyNumber + ")" + suffix)
                copyNumber++
            }
            encryptedFile.renameTo(renamedFile)
            // The loaders join this name onto the folder path to build the entry they list.
            renamedFile.name
        } else {
            ""
        }
    }

    // Splits the last path segment on '|' into the folder path (joined with '/') and the file name.
    fun splitPath(path: String): List<String> {
        // Only the part after the last '/' is split; entries from File.list() hold no '/', so for
        // them this is the whole name.
        val mainFolder = path.split("/")
        val folders = mainFolder[mainFolder.size - 1].split("|")
        val fileName = folders.last()
        var newPath = StringBuilder()
        var i = 0
        // Every element but the last is a folder and gets a trailing '/'. For example, "a|b|c.mp3"
        // gives "a/b/" and "c.mp3", while a name without '|' gives "" and the name itself.
        folders.subList(i, folders.size - 1).forEach {
            if (i < folders.size - 1) {
                newPath.append(it + "/")
            }
            i++
        }
        // Always returns exactly two elements: the folder path first, the file name second.
        return listOf(newPath.toString(), fileName)
    }
}
