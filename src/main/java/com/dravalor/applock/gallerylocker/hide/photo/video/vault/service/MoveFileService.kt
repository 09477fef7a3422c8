/*
 * Moves batches of files into a destination directory as a foreground service, copying on an IO
 * coroutine and reporting through a progress notification and the two companion LiveData objects.
 * Each start intent that carries source paths and a destination starts one batch. All batches
 * share one mutex, so they run one after another, and a pending-batch counter keeps the service
 * alive until the last one ends. A STOP_SERVICE extra sets a flag that the running batch checks
 * before each file. finishTransfer then runs on the main thread to rescan folders, publish the
 * moved paths and show a toast.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.vault.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.DeadObjectException
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import media.MediaFileUtils
import files.FileCopier
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class MoveFileService : LifecycleService() {
    /**
     * The channel id given here must match the one registered in createNotificationChannel.
     */
    private val notificationBuilder by lazy { NotificationCompat.Builder(applicationContext, "Vault_Move_File") }

    private var progressBuilder: NotificationCompat.Builder? = null
    private val notificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    /**
     * Chooses which toast finishTransfer shows; it is set per batch from the intent and cleared
     * after the recovered toast.
     */
    private var isFromVault = false
    /**
     * Source paths whose move succeeded, appended on the IO thread and handed as this same list to
     * movedFilesLiveData.
     */
    private val movedFilePaths = ArrayList<String>()
    /**
     * Two parent folders per existing source file, the old one and the new one, scanned together
     * in finishTransfer.
     */
    private val pathsToRescan = ArrayList<String>()
    /**
     * Read before each file of the running batch; a true value ends the batch early.
     */
    private var stopRequested = false
    private var totalCount = 0;
    private var progress = 0;
    /**
     * When true, a stop request is left for the running batch to notice instead of stopping the
     * service at once.
     */
    private var isTransferring = false;
    /**
     * Serializes batches: a second start launches a coroutine that waits here until the first
     * batch releases the lock.
     */
    private val transferMutex = Mutex()
    /**
     * Counts started batches not yet finished. With two queued, the first finishTransfer takes it
     * from 2 to 1 and returns; the second takes it to 0 and stops the service.
     */
    private var pendingBatches = 0

    companion object {
        /**
         * Number of files handled so far in the current batch, posted from the IO thread.
         */
        val progressLiveData = MutableLiveData<Int>()
        val movedFilesLiveData = MutableLiveData<ArrayList<String>>()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            TODO("VERSION.SDK_INT < O")
        }
        val notificationChannel = NotificationChannel("Vault_Move_File", "Vault Service", NotificationManager.IMPORTANCE_HIGH)
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * An intent carrying both STOP_SERVICE and a batch sets the stop flag and then clears it
     * again, so the new batch runs.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            if (it.hasExtra("STOP_SERVICE")) {
                stopRequested = true
                if (!isTransferring)
                    stopSelf()
            }
            if (intent.hasExtra("SOURCE_PATH_LIST") && intent.hasExtra("DIRECTORY_PATH")) {
                isFromVault = intent.getBooleanExtra("IS_FROM_VAULT", false)
                intent.removeExtra("IS_FROM_VAULT")
                // Cleared so that a stop request sent before this batch does not abort it.
                stopRequested = false
                isTransferring = true
                pendingBatches++
                val sourcePaths = intent.getStringArrayListExtra("SOURCE_PATH_LIST")!!
                // Becomes the progress bar maximum, replaced by each new batch.
                totalCount = sourcePaths.size
                showProgressNotification()

                val destinationPath = intent.getStringExtra("DIRECTORY_PATH")!!

                transferFiles(sourcePaths, destinationPath)
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Posts the notification with id 2 at progress 0 of totalCount, registers the channel on API
     * 26 and later, and promotes the service to the foreground with that same id.
     */
    private fun showProgressNotification() {
        progressBuilder = notificationBuilder
            .setAutoCancel(true)
            .setOngoing(false)
            .setSmallIcon(R.drawable.appicon_applock_square)
            .setContentTitle(getString(R.string.app_name))
            .setProgress(totalCount, 0, false)
        notificationManager.notify(2, progressBuilder!!.build())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        startForeground(2, progressBuilder!!.build())
    }

    /**
     * Runs once per batch on the main thread, because it sets LiveData.value and shows a Toast.
     */
    private fun finishTransfer() {
        if (pathsToRescan.isNotEmpty()) {
            MediaFileUtils.scanPaths(applicationContext, pathsToRescan.toTypedArray())
        }
        if (movedFilePaths.isNotEmpty()) {
            movedFilesLiveData.value = movedFilePaths
        }
        if (isFromVault) {
            Toast.makeText(this, getString(R.string.file_recovered), Toast.LENGTH_SHORT).show()
            isFromVault = false
        } else {
            Toast.makeText(this, getString(R.string.file_hide), Toast.LENGTH_SHORT).show()
        }
        // Only the last pending batch stops the foreground state and the service.
        if (--pendingBatches > 0) return
        stopForeground(true)
        stopSelf()
    }

    private fun transferFiles(sourcePaths: ArrayList<String>, destinationPath: String) {
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            transferMutex.withLock {
            sourcePaths.forEachIndexed { index, sourcePath ->
                if (stopRequested) {
                    withContext(Dispatchers.Main){
                        finishTransfer()
                    }
                    return@launch
                }
                val sourceFile = File(sourcePath)
                // A missing source is skipped but still counted in progress.
                if (sourceFile.exists()) {
                    var destinationFile = File(File(destinationPath), sourceFile.name)
                    // A file with the same name already in the destination is kept; the source
                    // moves to a free name instead, such as "IMG_0001 (1).jpg".
                    var copyNumber = 1
                    // If "a.jpg" exists, this tries "a (1).jpg", then "a (2).jpg", until a free
                    // name turns up.
                    while (destinationFile.exists()) {
                        // A name with no extension gets no dot, so "README" becomes "README (1)".
                        val suffix = if (sourceFile.extension.isEmpty()) "" else "." + sourceFile.extension
                        destinationFile = File(File(destinationPath), sourceFile.nameWithoutExtension + " (" + copyNumber + ")" + suffix)
                        copyNumber++
                    }
                    // Up to API 26 the bytes are copied by hand in 1024-byte chunks; a
                    // directory is left in place and not recorded as moved.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                        // Copy the bytes by hand, then remove the source
                        var copied = false
                        if (!sourceFile.isDirectory) {
                            try {
                                FileInputStream(sourceFile).use { inputStream ->
                                    FileOutputStream(destinationFile).use { outputStream ->
                                        val buffer = ByteArray(1024)
                                        var length: Int
                                        // read returns -1 at end of stream; each pass writes only
                                        // the bytes actually read.
                                        while (inputStream.read(buffer).also { length = it } != -1) {
                                            outputStream.write(buffer, 0, length)
                                        }
                                    }
                                }
                                copied = true
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // The partial copy is removed and the source is left untouched.
                                destinationFile.delete()
                            }
                        }
                        // The source is deleted only after a full copy. If the delete fails, the
                        // file exists in both places and is not recorded as moved.
                        if (copied && sourceFile.delete()) {
                            movedFilePaths.add(sourcePath)
                        }
                        // Takes the parent folder by cutting at the last "/": "/sdcard/DCIM/a.jpg"
                        // gives "/sdcard/DCIM". A path with no "/" would make substring throw.
                        val deletedFolderPath = sourcePath.substring(0, sourcePath.lastIndexOf("/"))
                        val newFolderPath = destinationFile.absolutePath.substring(0, destinationFile.absolutePath.lastIndexOf("/"))
                        pathsToRescan.add(deletedFolderPath)
                        pathsToRescan.add(newFolderPath)
                        // The old location is broadcast for rescanning even when the copy or the
                        // delete failed.
                        val fileServiceIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        fileServiceIntent.data = Uri.fromFile(sourceFile)
                        sendBroadcast(fileServiceIntent)
                        try {
                            // A DeadObjectException from the scanner connection is only logged,
                            // and the batch goes on.
                            MediaScannerConnection.scanFile(this@MoveFileService, arrayOf(destinationFile.path), null, null)
                        } catch (e: DeadObjectException) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            // A failed move is only logged, and the path is not recorded as
                            // moved.
                            FileCopier.moveFile(sourceFile, destinationFile)
                            movedFilePaths.add(sourcePath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Same folder recording and scanning as the branch for API 26 and below.
                        val deletedFolderPath = sourcePath.substring(0, sourcePath.lastIndexOf("/"))
                        val newFolderPath = destinationFile.absolutePath.substring(0, destinationFile.absolutePath.lastIndexOf("/"))
                        pathsToRescan.add(deletedFolderPath)
                        pathsToRescan.add(newFolderPath)
                        val fileServiceIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        fileServiceIntent.data = Uri.fromFile(sourceFile)
                        sendBroadcast(fileServiceIntent)
                        try {
                            MediaScannerConnection.scanFile(this@MoveFileService, arrayOf(destinationFile.path), null, null)
                        } catch (e: DeadObjectException) {
                            e.printStackTrace()
                        }
                    }
                }
                // The index is 0-based, so after the first file the posted value is 1.
                progress = index + 1
                progressLiveData.postValue(progress)
            }

            // Reached only when no stop was seen; it switches to the main thread for
            // finishTransfer.
            withContext(Dispatchers.Main) {
                finishTransfer()
            }
            }
        }
    }
}
