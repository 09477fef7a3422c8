/*
 * Builds the app's vault folder on external storage from the app label, with a status folder
 * nested inside it, and exposes both through a companion object and through DirectoryHelper.
 */
package statussaver

import android.content.Context
import android.os.Environment
import java.io.File

class StorageDirs(context: Context) {

    init {
        val appName = context.packageManager
            .getApplicationLabel(context.applicationInfo)

        // These assignments write shared companion fields, so a StorageDirs must be constructed
        // before any getter or createDirectories returns a non-null folder.
        vaultDir = File(Environment.getExternalStorageDirectory().absolutePath + "/" + appName)

        statusDir = File(
            Environment.getExternalStorageDirectory().absolutePath + "/" + appName + "/StatusSaver/Whatsapp"
        )

    }

    companion object {
        private var statusDir: File? = null
        private var vaultDir: File? = null

        fun getStatusDir(): File? {
            return statusDir
        }

        fun getVaultDir(): File? {
            return vaultDir
        }

        val Instance = DirectoryHelper()
    }

    class DirectoryHelper {
        fun getVaultDir(): File? {
            return StorageDirs.getVaultDir()
        }

        fun getStatusDir(): File? {
            return StorageDirs.getStatusDir()
        }

        /**
         * Creates the vault folder first, then the status folder inside it. If StorageDirs was
         * never constructed, the resulting exception is caught and only printed.
         */
        fun createDirectories() {
            try {
                if (!getVaultDir()!!.exists()) getVaultDir()!!.mkdirs()
                if (!getStatusDir()!!.exists()) getStatusDir()!!.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
