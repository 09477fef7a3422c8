/*
 * Activity whose only behavior is inflating the activity_new_game layout on creation; it holds no
 * state and handles no input.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.games

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.R

class NewGameActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_game)
    }
}
