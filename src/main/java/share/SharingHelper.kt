package share

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.SharableMediaFile
import files.UriPathResolver
import java.io.File

/**
 * Hands files to other apps through the share sheet, one file with ACTION_SEND and several with
 * ACTION_SEND_MULTIPLE, each as a FileProvider URI with read access.
 */
class SharingHelper private constructor() {

    fun share(context: Context, files: List<SharableMediaFile>) {
        if (files.isEmpty()) return
        val uris = ArrayList<Uri>()
        val types = HashSet<String>()
        for (file in files) {
            val source = File(file.path)
            uris.add(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", source))
            types.add(UriPathResolver.getMimeType(source) ?: "*/*")
        }
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        // Files of one type go out as that type, mixed files as any type.
        intent.type = if (types.size == 1) types.first() else "*/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, context.getString(R.string.share_via))
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    companion object {
        private var instance: SharingHelper? = null

        @JvmStatic
        fun getInstance(): SharingHelper {
            if (instance == null) instance = SharingHelper()
            return instance!!
        }
    }
}
