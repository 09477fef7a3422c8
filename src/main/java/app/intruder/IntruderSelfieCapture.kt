package app.intruder

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.AudioManager
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.dao.IntruderDao
import app.dao.IntruderRepository
import applock.support.DateFormatter
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.db.CommonLockDB
import com.dravalor.applock.gallerylocker.hide.photo.video.model.IntruderModel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale


class IntruderSelfieCapture(
    private val context: Context?,
    private var packageName: String,
    private val recordIntruder: Boolean
) :
    Camera.PictureCallback, Camera.ErrorCallback, Camera.PreviewCallback, Camera.AutoFocusCallback {
    private val intruderRepository: IntruderRepository
    /**
     * The context must be non-null even though the type allows null. The database lookup here
     * throws during construction otherwise.
     */
    private val database = CommonLockDB.getDatabase(context!!)!!

    init {
        val intruderDao: IntruderDao = database.intruderDao()
        intruderRepository = IntruderRepository(intruderDao)
    }
    private var previewTexture: SurfaceTexture? = null
    private var camera: Camera? = null
    private val reserveCode = 456
    private val permissionRequestCode = 789
    private val textureId = 123

    private fun isAutoFocusSupported(camera: Camera?): Boolean {
        if (camera != null) {
            val parameters: Camera.Parameters = camera.parameters
            val focusModes: List<String> = parameters.supportedFocusModes
            return focusModes.contains("auto")
        }
        return false
    }

    private val pictureDirectory: File
        get() {
            val pictureDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
            return File(pictureDirectory, "intrudeSelfie")
        }

    private fun openCameraPreview() {
        // Opening the camera runs on a background thread. The preview setup in onPostExecute runs
        // back on the UI thread.
        object : AsyncTask<Any?, Any?, Any?>() {
            override fun doInBackground(vararg params: Any?): Any? {
                try {
                    // Any failure to open leaves camera null, so onPostExecute skips the whole
                    // setup and nothing is captured.
                    camera = Camera.open(frontCameraId)
                    return null
                } catch (ignored: Exception) {
                }

                return null
            }

            override fun onPostExecute(result: Any?) {
                try {
                    if (camera != null) {
                        // The legacy Camera API needs a preview target before startPreview. An
                        // offscreen SurfaceTexture provides one without any visible view.
                        previewTexture = SurfaceTexture(textureId)
                        camera!!.setPreviewTexture(previewTexture)
                        val parameters: Camera.Parameters = camera!!.parameters
                        parameters.setRotation(270)
                        if (isAutoFocusSupported(camera)) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO)
                        }

                        camera!!.parameters = parameters
                        camera!!.setPreviewCallback(this@IntruderSelfieCapture)
                        camera!!.setErrorCallback(this@IntruderSelfieCapture)

                        // Start the camera preview...
                        camera!!.startPreview()
                        if (isSilentModeOn(context!!))
                            mute()
                    }
                } catch (e: Exception) {
                    releaseCamera()
                }
            }
        }.execute()
    }

    @SuppressLint("NewApi")
    private fun isSilentModeOn(context: Context): Boolean {
        val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY
            ) == PackageManager.PERMISSION_GRANTED && mAudioManager.ringerMode == AudioManager.RINGER_MODE_SILENT
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Settings.Global.getInt(context.contentResolver,
                "zen_mode",
                0) !=
                    0
        }

        return false
    }

    override fun onAutoFocus(success: Boolean, camera: Camera) {
        try {
            if (isSilentModeOn(context!!))
                mute()
            camera.takePicture(null, null, this)
            this.camera!!.autoFocus(null)
        } catch (e: Exception) {
            e.printStackTrace()
            releaseCamera()
        }
    }

    override fun onError(error: Int, camera: Camera) {

    }

    /**
     * After the picture is saved, the camera and texture are released and the system stream is
     * unmuted again when silent mode is on.
     */
    override fun onPictureTaken(data: ByteArray, camera: Camera) {
        if (isSilentModeOn(context!!))
            mute()
        saveImage(data)
        releaseCamera()
    }

    /**
     * The first preview frame triggers the shot. The preview callback is cleared first so that
     * later frames do not call takePicture again.
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        try {
            if (isAutoFocusSupported(camera)) {
                camera.setPreviewCallback(null)
                if (isSilentModeOn(context!!))
                    mute()
                camera.takePicture(null, null, this)
            } else {
                camera.setPreviewCallback(null)
                if (isSilentModeOn(context!!))
                    mute()
                camera.takePicture(null, null, this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            releaseCamera()
        }
    }

    /**
     * Id of the front-facing camera that hasFrontCamera found; openCameraPreview opens it.
     */
    private var frontCameraId = 1

    private fun hasFrontCamera(): Boolean {
        if (context != null && context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            val numberOfCameras = Camera.getNumberOfCameras()
            for (i in 0 until numberOfCameras) {
                val cameraInfo = Camera.CameraInfo()
                Camera.getCameraInfo(i, cameraInfo)
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontCameraId = i
                    return true
                }
            }
            return false
        } else {
            return false
        }
    }

    /**
     * From M onward, the system stream is muted and the suggested stream is adjusted as well.
     * Older releases use setStreamMute instead.
     */
    private fun mute() {
        if (context != null) {
            val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_SYSTEM,
                    AudioManager.ADJUST_MUTE, 0
                )
                mAudioManager.adjustVolume(AudioManager.ADJUST_MUTE, AudioManager.FLAG_PLAY_SOUND)
            } else
                mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true)
        }
    }

    private fun unmute() {
        if (context != null) {
            val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0
                )
                mAudioManager.adjustVolume(AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_PLAY_SOUND)
            } else
                mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false)
        }
    }

    /**
     * This can run twice for one picture, from saveImage and from onPictureTaken. The second call
     * skips the release because camera is already null.
     */
    private fun releaseCamera() {
        if (camera != null) {
            camera!!.release()
            // previewTexture must be set whenever camera is non-null. This holds once
            // onPostExecute has reached setPreviewTexture.
            previewTexture!!.release()
            camera = null
            previewTexture = null
        }
        if (isSilentModeOn(context!!))
            unmute()
    }

    private fun saveImage(data: ByteArray?): String? {
        var filename: String? = null
        try {
            val pictureDirectory: File = pictureDirectory
            if (data == null) {
                Toast.makeText(
                    context!!, context.getString(R.string.cant_save_image), Toast.LENGTH_LONG
                ).show()
                return null
            }
            // When the directory is missing and cannot be created, a toast is shown and null is
            // returned, so no row is written.
            if (!pictureDirectory.exists() && !pictureDirectory.mkdirs()) {
                Toast.makeText(
                    context!!, context.getString(R.string.cant_create_directory), Toast.LENGTH_LONG
                ).show()
                return null
            }

            // The name holds month, then day and 24-hour hour run together, then minutes, seconds
            // and milliseconds, with no year.
            val photoFile = "intrudeselfie_" + SimpleDateFormat(
                "MM_ddHH_mm_ss_SSS",
                Locale.US
            ).format(Date()) + ".jpg"

            filename = pictureDirectory.path + File.separator + photoFile
            val pictureFile = File(filename)

            FileOutputStream(pictureFile).use { fos ->
                fos.write(data)
            }

            // With recordIntruder, a new row with count 1 is inserted. Without it, the picture
            // path is attached to every delivered attempt with the same package name.
            if (CommonLockDB.getDatabase(context!!) != null && recordIntruder) {
                val c = Calendar.getInstance()
                val model = IntruderModel()
                model.packageName = packageName
                model.count = 1
                model.filePath = pictureFile.getAbsolutePath()
                model.dateTime = DateFormatter.formatDateTime(c)
                intruderRepository.insert(model)
            }
            else if(CommonLockDB.getDatabase(context) !=null && !recordIntruder) {
                intruderRepository.getAllIntruderAttempts(object :
                    IntruderRepository.IntruderCallback<IntruderModel> {
                    override fun onResult(list: IntruderModel) {
                        if (list.packageName == packageName) {
                            intruderRepository.updateSelfieImage(
                                list.primeId, pictureFile.getAbsolutePath()
                            )
                        }
                    }
                })
            }

            releaseCamera()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return filename
    }


    /**
     * This does nothing without a front-facing camera. When camera permission is missing, it is
     * requested with permissionRequestCode, which requires context to be an Activity. A failed
     * cast is caught and only printed.
     */
    fun captureIntruderPhoto() {
        if (hasFrontCamera()){
            try{
                if (ContextCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                openCameraPreview()
                } else {
                    ActivityCompat.requestPermissions(
                        context as Activity, arrayOf(Manifest.permission.CAMERA),
                        permissionRequestCode
                    )
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
            if (isSilentModeOn(context!!))
                mute()
        }
    }
}
