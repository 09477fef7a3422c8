/*
 * Records objects tied to a crash and reports the throwable. reportCrash returns at once until
 * enable() has been called. After that it adds the object to a weak set and passes the throwable
 * to both reporters when AppContextProvider allows reporting. It then hands the throwable on, and
 * a rethrow is posted to the main looper only when isFensaTixEnabled returns true.
 */
package fensatix

import android.os.Handler
import android.os.Looper
import appcontext.AppContextProvider
import com.facebook.internal.instrument.InstrumentData
import crashreport.CrashReporter
import java.util.Collections
import java.util.WeakHashMap

object FensaTix {
    var enabled = false
    /**
     * The set is backed by a WeakHashMap, so an entry disappears once its object is no longer
     * otherwise reachable, and adding an object twice keeps one entry.
     */
    val shieldedObjects: MutableSet<Any?> = Collections.newSetFromMap(WeakHashMap<Any?, Boolean?>())
    fun isFensaTixEnabled(): Boolean {
        return false
    }

    fun isShielded(obj: Any): Boolean {
        return shieldedObjects.contains(obj)
    }

    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun reportCrash(throwable: Throwable?, obj: Any) {
        if (!enabled) {
            return
        }
        shieldedObjects.add(obj)
        if (AppContextProvider.isReportingEnabled()) {
            CrashReporter.report(throwable)
            InstrumentData.a_2.b(throwable, InstrumentData.Type.FensaTix).g()
        }
        rethrowOnMainThread(throwable)
    }

    private fun rethrowOnMainThread(th: Throwable?) {
        if (isFensaTixEnabled()) {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    // The runnable checks itself, and passing itself to reportCrash adds it to the
                    // set; a later run of the same runnable then returns early.
                    if (isShielded(this)) {
                        return
                    }
                    try {
                        throw RuntimeException(th)
                    } catch (th2: Throwable) {
                        reportCrash(th2, this)
                    }
                }
            })
        }
    }
}
