/*
 * Lazily created, process-wide singleton around the default SharedPreferences. get() builds the
 * instance, but prefs stays null until init is given a context. Every getter and setter
 * dereferences prefs with !!, so calling any of them before init throws. Writes use apply(), which
 * updates memory at once and saves to disk in the background.
 */
package applock.support

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class PreferencesManager private constructor() {


    @SuppressLint("StaticFieldLeak")
    var prefs: SharedPreferences? = null
    var context: Context? = null


    /**
     * The first non-null context is kept and the first prefs created is kept, so later calls
     * change nothing.
     */
    fun init(context: Context?) {
        if (this.context == null) this.context = context
        if (prefs == null) prefs =
            PreferenceManager.getDefaultSharedPreferences(this.context)
    }

    fun putString(key: String?, value: String?) {
        val editor = prefs!!.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * A missing key returns an empty string, not null.
     */
    fun getString(key: String?): String? {
        return prefs!!.getString(key, "")
    }

    fun getStringOrDefault(key: String?, defaultValue: String?): String? {
        return prefs!!.getString(key, defaultValue)
    }

    fun putBoolean(key: String?, value: Boolean) {
        val editor = prefs!!.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getBoolean(key: String?): Boolean {
        return prefs!!.getBoolean(key, false)
    }

    fun getBooleanOrDefault(key: String?, defaultValue: Boolean): Boolean {
        return prefs!!.getBoolean(key, defaultValue)
    }

    fun putInt(key: String?, value: Int) {
        val editor = prefs!!.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun getInt(key: String?): Int {
        return prefs!!.getInt(key, 0)
    }

    /**
     * Reads the key as an Int, so it must have been written with putInt; the result is then
     * widened to Long.
     */
    fun getIntAsLong(key: String?, defaultValue: Int): Long {
        return prefs!!.getInt(key, defaultValue).toLong()
    }

    fun putLong(key: String?, value: Long) {
        val editor = prefs!!.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * The default is given as an Int and widened, for example 5 becomes 5L.
     */
    fun getLong(key: String?, defaultValue: Int): Long {
        return prefs!!.getLong(key, defaultValue.toLong())
    }

    companion object {
        /**
         * Volatile, so the unlocked first check in get() sees a fully built instance.
         */
        @Volatile
        private var instance: PreferencesManager? = null

        // Java interop
        @JvmStatic
        fun get(): PreferencesManager? {
            if (instance == null) {
                synchronized(PreferencesManager::class.java) {
                    if (instance == null) {
                        instance = PreferencesManager()
                    }
                }
            }
            return instance
        }
    }
}
