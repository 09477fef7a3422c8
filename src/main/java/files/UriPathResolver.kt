/*
 * Resolves Android URIs to file paths, and gives MIME types, readable sizes and a picker intent.
 * getPath first checks for a documents-provider URI and branches on its authority.
 * External-storage IDs map onto the primary storage root. Download IDs either carry a raw path or
 * are looked up in the public downloads table. Media IDs are looked up by _id in the matching
 * MediaStore table. Other content URIs read the _data column directly, and file URIs return their
 * own path. Every lookup goes through queryDataColumn, which prints any exception and returns
 * null.
 */
package files

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.text.DecimalFormat
import java.util.Locale

/**
 * Turns content URIs into file paths, and gives MIME types and readable sizes of files.
 */
object UriPathResolver {

    /**
     * Bytes as text: 512 gives "512 B", 1536 gives "1.5 KB", 3221225472 gives "3 GB".
     */
    fun formatFileSize(size: Long): String {
        // Zero and negative sizes both print as "0 B".
        if (size <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = size.toDouble()
        var unit = 0
        // Divides by 1024 and moves up one unit each pass, stopping at TB so the index stays in
        // the array: 1536 becomes 1.5 after one pass, at index 1 (KB).
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // The pattern groups thousands, keeps at most two decimals and drops trailing zeros, so
        // 1.5 prints as "1.5" and 1024 TB prints as "1,024 TB". Separators follow the default
        // locale.
        return DecimalFormat("#,##0.##").format(value) + " " + units[unit]
    }

    /**
     * The MIME type for the file's extension, or null when the extension is unknown.
     */
    fun getMimeType(file: File): String? {
        // The extension is the text after the last dot of the name. It is lowercased, so
        // "PHOTO.JPG" finds the same type as "photo.jpg".
        val extension = file.extension.lowercase(Locale.getDefault())
        // A name with no dot, or one ending in a dot, has no extension, so null comes back without
        // asking the map.
        if (extension.isEmpty()) return null
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    /**
     * The system picker's intent for one openable file of any type.
     */
    fun createGetContentIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        // CATEGORY_OPENABLE limits the picker to items that the content resolver can open as a
        // stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        return intent
    }

    /**
     * The file path behind a file://, content:// or documents URI, or null when it has none.
     */
    fun getPath(context: Context, uri: Uri): String? {
        // A documents-provider URI is resolved through its document ID, and the ID's format
        // depends on the provider authority.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    // Storage IDs have the form "primary:DCIM/x.jpg". Only the primary volume is
                    // mapped, giving the external storage root followed by "/DCIM/x.jpg"; any
                    // other volume falls through to null.
                    val split = docId.split(":")
                    if ("primary".equals(split[0], ignoreCase = true) && split.size > 1) {
                        return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                }
                "com.android.providers.downloads.documents" -> {
                    // A "raw:" ID holds the path itself after its four-character prefix.
                    if (docId.startsWith("raw:")) return docId.substring(4)
                    // Otherwise the ID must be a number; any other form gives null.
                    val id = docId.toLongOrNull() ?: return null
                    // The numeric ID is appended as the last path segment of the public downloads
                    // table URI, and that row's _data column is read.
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id)
                    return getPathFromContentUri(context, contentUri)
                }
                "com.android.providers.media.documents" -> {
                    // Media IDs have the form "image:123". The prefix picks the MediaStore table,
                    // and an unknown prefix queries the general external files table.
                    val split = docId.split(":")
                    val contentUri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Files.getContentUri("external")
                    }
                    // The part after the colon is matched against _id. An ID with no colon passes
                    // an empty argument rather than failing on the missing index.
                    return queryDataColumn(context, contentUri, "_id=?", arrayOf(split.getOrElse(1) { "" }))
                }
            }
            // Other authorities, and storage IDs that are not mapped, return null without trying
            // the content query.
            return null
        }
        // For URIs that are not document URIs, the scheme is compared without regard to case.
        if ("content".equals(uri.scheme, ignoreCase = true)) return getPathFromContentUri(context, uri)
        if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path
        return null
    }

    /**
     * The _data column of a content URI, or null when the provider has none.
     */
    fun getPathFromContentUri(context: Context, uri: Uri): String? {
        return queryDataColumn(context, uri, null, null)
    }

    private fun queryDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        try {
            // Projects only the _data column and reads the first row. use closes the cursor on
            // every return, and a null cursor leads to null.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    // getColumnIndex returns -1 when the provider lacks the column, and that
                    // counts as no path.
                    if (index >= 0) return cursor.getString(index)
                }
            }
        } catch (e: Exception) {
            // Any exception from the query is printed, and the method falls through to null.
            e.printStackTrace()
        }
        return null
    }
}
