package applock.support

import android.content.Context
import android.os.FileObserver
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternView
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

class GestureKeyManager(context: Context) {

    init {
        if (sGestureKeyFile == null) {
            val path = context.filesDir.absolutePath
            sGestureKeyFile = File(path, "gesture.key")
            sGestureKeyExists.set(sGestureKeyFile!!.length() > 0)
            sGestureKeyObserver = GestureKeyObserver(
                path,
                FileObserver.CLOSE_WRITE or FileObserver.MOVED_TO or FileObserver.CREATE or FileObserver.DELETE
            )
            sGestureKeyObserver?.startWatching()
        }



        // gesture passcode
        if (sGesturePasscodeFile == null) {
            val path = context.filesDir.absolutePath
            sGesturePasscodeFile = File(path, "gesturepasscode.key")
            if (sGestureKeyObserver == null) {
                sGestureKeyObserver = GestureKeyObserver(
                    path,
                    FileObserver.CLOSE_WRITE or FileObserver.MOVED_TO or FileObserver.CREATE or FileObserver.DELETE
                )
                sGestureKeyObserver?.startWatching()
            }
        }
    }

    /**
     * Verifies a passcode
     *
     * @param passcode to check (non-hashed)
     * @return true if passcode is correct or no passcode could be read, false if not correct
     */
    fun verifyPasscode(passcode: String): Boolean {
        try {
            val raf = RandomAccessFile(sGesturePasscodeFile, "r")
            val stored = ByteArray(raf.length().toInt())
            val got = raf.read(stored, 0, stored.size)
            raf.close()
            return if (got <= 0) {
                true
            } else {
                val md = MessageDigest.getInstance("SHA-1")
                val pattern = passcode.toByteArray()
                val hash = md.digest(pattern)
                Arrays.equals(stored, hash)
            }
        } catch (fnfe: IOException) {
            // Fall through and return true
            fnfe.printStackTrace()
        } catch (nsae: NoSuchAlgorithmException) {
            nsae.printStackTrace()
        }

        return true
    }

    /**
     * Check to see if the input [LockPatternView.PatternCell] pattern
     * matches the saved gesture pattern.
     *
     * @param pattern the gesture pattern Cell list built by the user
     * @return true if the pattern matched the stored gesture or no gesture could be read,
     * false if it is not a match
     */

    fun verifyPattern(pattern: List<LockPatternView.PatternCell>?): Boolean {
        try {
            // Read all the bytes from the file
            val raf = RandomAccessFile(sGestureKeyFile, "r")
            val stored = ByteArray(raf.length().toInt())
            val got = raf.read(stored, 0, stored.size)
            raf.close()
            return if (got <= 0) {
                // File was empty, allow to proceed anyway
                true
            } else {
                // Compute sha1 hash of pattern, and compare to stored pattern
                val hash = hashPattern(pattern)
                Arrays.equals(stored, hash)
            }
        } catch (fnfe: IOException) {
            // Fall through and return true
            fnfe.printStackTrace()
        }

        return true
    }

    /**
     * Save a new pattern to the gesture.key file
     *
     * @param pattern the pattern to save, or null to clear the key
     */
    fun savePattern(pattern: List<LockPatternView.PatternCell>?) {
        val hash = hashPattern(pattern)

        try {
            val raf = RandomAccessFile(sGestureKeyFile, "rwd")
            if (pattern == null) {
                raf.setLength(0)
            } else {
                raf.write(hash!!, 0, hash.size)
            }
            raf.close()
        } catch (fnfe: IOException) {
            fnfe.printStackTrace()
        }

    }

    /**
     * Save a new passcode to the gesture passcode key file
     *
     * @param passcode to save
     */

    fun savePasscode(passcode: String?) {

        try {
            val md = MessageDigest.getInstance("SHA-1")
            val saveThis = passcode!!.toByteArray()
            val hash = md.digest(saveThis)

            val raf = RandomAccessFile(sGesturePasscodeFile, "rwd")
            raf.write(hash, 0, hash.size)
            raf.close()
        } catch (fnfe: IOException) {
            fnfe.printStackTrace()
        } catch (nsae: NoSuchAlgorithmException) {
            nsae.printStackTrace()
        }

    }

    internal class GestureKeyObserver(
        path: String, mask: Int
    ) : FileObserver(path, mask) {

        override fun onEvent(event: Int, path: String?) {
            if ("gesture.key" == path) {
                // Set whether gesture.key exists after the file is written
                sGestureKeyExists.set(sGestureKeyFile!!.length() > 0)
            }
        }
    }


    companion object PatternCodec {

        private var sGestureKeyFile: File? = null
        private var sGesturePasscodeFile: File? = null
        // Tracks whether gesture.key holds a pattern
        val sGestureKeyExists = AtomicBoolean(false)
        private var sGestureKeyObserver: FileObserver? = null

        /**
         * Hashes a pattern with SHA-1.
         *
         * @param pattern list of LockPatternView.PatternCell's (can be null)
         * @return the SHA-1 digest of the cell indices, the undigested indices if SHA-1
         * is unavailable, or null if pattern was null
         */
        private fun hashPattern(pattern: List<LockPatternView.PatternCell>?): ByteArray? {

            if (pattern == null) return null

            val sb = ByteArray(pattern.size)

            for (i in sb.indices) {
                val cell = pattern[i]
                sb[i] = (cell.row * 3 + cell.column).toByte()
            }

            try {
                val md = MessageDigest.getInstance("SHA-1")
                return md.digest(sb)
            } catch (nsae: NoSuchAlgorithmException) {
                return sb
            }

        }

        /**
         * Convert a pattern into a string representation
         *
         * @param pattern to convert
         * @return a string whose characters hold the cell indices (row * 3 + column)
         */

        @JvmStatic
        fun patternToString(pattern: List<LockPatternView.PatternCell>?): String {
            if (pattern == null) return ""

            val sb = ByteArray(pattern.size)

            for (i in sb.indices) {
                val cell = pattern[i]
                sb[i] = (cell.row * 3 + cell.column).toByte()
            }

            return String(sb)
        }

        /**
         * Convert a string representation to a pattern
         *
         * @param string the string representation made by patternToString
         * @return the corresponding pattern
         */

        @JvmStatic
        fun stringToPattern(string: String): List<LockPatternView.PatternCell> {
            val res = ArrayList<LockPatternView.PatternCell>()

            for (i in string.toByteArray()) {
                res.add(LockPatternView.PatternCell.of(i / 3, i % 3))
            }
            return res
        }
    }
}
