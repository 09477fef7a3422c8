/*
 * Base for the app's screens. It inflates a subclass-supplied binding as the content view, keeps
 * the activity registered with AppLockApplication until onDestroy, and runs initData,
 * initListeners and initView in that order. Two accelerometer listeners act on preferences:
 * shaking finishes the task when "shake_phone_exit" is on, and turning the device face down runs
 * the chosen flip action when "flip_down_phone" is on. Both listeners are created in onCreate,
 * registered again in onResume and unregistered in onStop.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import applock.support.PreferencesManager
import support.ToolbarStyler
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import kotlin.math.sqrt

abstract class BaseActivity : AppCompatActivity() {

    lateinit var _binding: ViewBinding
    var toolbar : Toolbar? = null

    val rootView: View get() = _binding.root

    abstract fun inflateBinding(inflater: LayoutInflater): ViewBinding
    open fun initData() {}
    open fun initListeners() {}
    open fun initView(savedInstanceState: Bundle?) {}

    var shakeListener: SensorEventListener? = null
    var shakeSensorManager: SensorManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before the hooks below, so the binding's views are attached when
        // initData, initListeners and initView run.
        _binding = inflateBinding(layoutInflater)
        setContentView(rootView)
        // Paired with removeActivity in onDestroy; a null getInstance() makes onCreate throw.
        AppLockApplication.getInstance()!!.addActivity(this)
        if (toolbar != null){
            toolbar = findViewById<Toolbar>(R.id.toolbar)
            setupToolbar()
        }
        initData()
        initListeners()
        initView(savedInstanceState)

        // Sets shakeListener and shakeSensorManager, which onResume and onStop dereference with
        // !!.
        setupShakeSensor()

        // Without an accelerometer hasFlipSensor stays false, and onResume and onStop skip the
        // flip listener.
        flipSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        val sensors = flipSensorManager!!.getSensorList(Sensor.TYPE_ACCELEROMETER)
        if (sensors.isNotEmpty()) {
            hasFlipSensor = true
            flipSensor = sensors[0]
        } else {
            hasFlipSensor = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLockApplication.getInstance()!!.removeActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // onStop removed both listeners, so they are registered again on each resume.
        val manager = shakeSensorManager!!
        manager.registerListener(shakeListener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        if (hasFlipSensor){
            manager.registerListener(flipListener, flipSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Each event takes the acceleration magnitude and adds its change to shakeForce after scaling
     * the old value by 0.9. Example: at rest the magnitude is about 9.8; one reading of 17 gives a
     * delta of about 7.2, so shakeForce goes from 0 to 7.2, which passes 7. A following reading of
     * 9.8 brings it to 6.48 - 7.2 ≈ -0.72.
     */
    fun setupShakeSensor() {
        shakeListener = object : SensorEventListener {
            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

            override fun onSensorChanged(event: SensorEvent) {
                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]
                lastAcceleration = currentAcceleration
                currentAcceleration = sqrt((x * x + y * y + z * z).toDouble()).toFloat()
                val delta = currentAcceleration - lastAcceleration
                // Smoothed change of the acceleration magnitude
                shakeForce = shakeForce * 0.9f + delta.toFloat()

                if (shakeForce > 7) {
                    // The preference is read on each event over the threshold, so changing it
                    // needs no re-registration.
                    val isShakePhoneToExit = PreferencesManager.get()!!.getBoolean("shake_phone_exit")
                    if (isShakePhoneToExit){
                        finishAndRemoveTask()
                    }
                }
            }
        }
        val manager = getSystemService(SENSOR_SERVICE) as SensorManager
        shakeSensorManager = manager
        manager.registerListener(shakeListener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        // Both fields start at gravity so the first reading at rest gives a delta near 0. With
        // their 0 defaults, the first event would give about 9.8 and pass the threshold at once.
        shakeForce = 0.0f
        currentAcceleration = SensorManager.GRAVITY_EARTH
        lastAcceleration = SensorManager.GRAVITY_EARTH
    }

    override fun onStop() {
        super.onStop()
        shakeSensorManager!!.unregisterListener(shakeListener)
        if (hasFlipSensor){
            flipSensorManager!!.unregisterListener(flipListener)
        }

    }

    /**
     * -1 keeps the default up indicator; subclasses return a drawable resource id to replace it.
     */
    open fun homeIconRes(): Int = -1

    /**
     * Without a view with id R.id.toolbar, findViewById returns null and nothing is styled.
     */
    fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)

        toolbar?.let {
            setSupportActionBar(it)
            ToolbarStyler.applyStatusBar(this)
            ToolbarStyler.applyToolbar(this, it)
            it.setNavigationOnClickListener { finish() }
            if (homeIconRes() != -1) {
                supportActionBar?.setHomeAsUpIndicator(homeIconRes())
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.elevation = 0f
        }
    }

    /**
     * State carried between the shake listener's successive callbacks.
     */
    var shakeForce = 0f
    var currentAcceleration = 0f
    var lastAcceleration = 0f


    private var hasFlipSensor = false
    private var flipSensorManager: SensorManager? = null
    private var flipSensor: Sensor? = null
    private val flipListener: SensorEventListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

        }

        // Runs on every accelerometer event, so while the device lies face down with the
        // preference on, the action below is attempted again on each event.
        override fun onSensorChanged(event: SensorEvent) {
            val z = event.values[2]
            // A null from PreferencesManager.get() leaves this null. The when below sends that to
            // the else branch, the same as any value other than 1, 2 or 3.
            var selectedFlipOperation : Int? = PreferencesManager.get()?.getInt("selected_flip_action")
            if (z >= 0) {
                // Device is facing up
            } else {
                // Device is flipped face-down
                var isFlipToExit = PreferencesManager.get()!!.getBoolean("flip_down_phone")
                if (!isFlipToExit){
                    return
                }

                // Actions: 1 or any other value only calls finishAffinity. 2 also launches the
                // package stored in "selected_flip_app". 3 opens the URL stored in
                // "edit_text_value".
                when(selectedFlipOperation){
                    1 -> {
                        finishAffinity()
                    }
                    2 -> {
                        finishAffinity()
                        var selectedApp = PreferencesManager.get()!!.getString("selected_flip_app")
                        var intent = packageManager.getLaunchIntentForPackage(selectedApp!!)
                        if (intent == null) {
                            intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$selectedApp")
                            )
                        }
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    3 -> {
                        var urlString = PreferencesManager.get()!!.getString("edit_text_value")!!
                        var intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
                        if (urlString.isNotEmpty()) {
                            // Below Android 11 the intent is started with NEW_TASK and CLEAR_TASK;
                            // from Android 11 on it is started without extra flags.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                            } else {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            }
                            startActivity(intent)
                            finishAffinity()
                        }else{
                            Toast.makeText(this@BaseActivity, "Please enter url", Toast.LENGTH_SHORT).show()
                        }

                    }
                    else -> {
                        finishAffinity()
                    }
                }

            }
        }
    }

}
