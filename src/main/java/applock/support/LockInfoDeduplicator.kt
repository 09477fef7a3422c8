/*
 * Removes repeated package names from lock entries, keeping the first entry seen for each package.
 */
package applock.support

import com.dravalor.applock.gallerylocker.hide.photo.video.model.CommonLockInfoModel

object LockInfoDeduplicator {
    
    /**
     * Entries with a null package name are dropped. Example: [a(x), b(null), c(x), d(y)] gives a
     * and d, in HashMap order rather than input order.
     */
    fun removeDuplicatePackages(lockInfos: List<CommonLockInfoModel>): List<CommonLockInfoModel> {
        val uniqueMap = HashMap<String, CommonLockInfoModel>()
        
        for (lockInfo in lockInfos) {
            val packageName = lockInfo.packageName ?: continue
            if (!uniqueMap.containsKey(packageName)) {
                uniqueMap[packageName] = lockInfo
            }
        }
        
        return uniqueMap.values.toList()
    }
    
}
