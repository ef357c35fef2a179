/*
 * Collects the cache directories of installed apps under Android/data, plus cache directories
 * directly under the storage root, and lists them as junk items grouped by package. run locates
 * the first storage volume through reflection and checks each app data folder against the package
 * manager. It passes installed apps to collectCacheFiles, which sizes every child directory named
 * cache and merges it into the inherited bean. The run is padded to last at least two seconds, and
 * clean later acts only on items marked selected.
 */
package app.junk

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.storage.StorageManager
import app.fileutil.DirectoryCleaner
import app.scan.JunkScanItem
import com.galterex.GalteRexApp
import com.galterex.bean.JunkFile
import com.galterex.bean.JunkItem
import kotlinx.coroutines.delay
import java.io.File
import java.util.Random

//系统垃圾扫描单元
class SystemJunkCleaner : JunkScanItem("System Junk") {
    override suspend fun run() {
        // Start time, used for the minimum-duration padding at the end of run.
        val currentTimeMillis = System.currentTimeMillis()
        val context = GalteRexApp.appHolder.getApplication().applicationContext

        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        // Any reflection failure, including an empty path array, is caught and gives an empty path
        // instead of ending the scan.
        val externalStorage: String? = try {
            // 使用反射获取存储路径
            val getVolumePathsMethod = StorageManager::class.java.getMethod("getVolumePaths")
            getVolumePathsMethod.isAccessible = true
            val paths = getVolumePathsMethod.invoke(storageManager) as Array<String>?
            paths?.get(0) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // 扫描 Android/data 相关缓存
        val androidData = File(externalStorage, "/Android/data")
        if (androidData.exists()) {
            // Exceptions anywhere in this block are caught, so the root scan below still runs and
            // the minimum wait still applies.
            try {
                androidData.absolutePath
                androidData.isDirectory
                androidData.length()

                if (androidData.isDirectory) {
                    androidData.list()
                    val files = androidData.listFiles()
                    // listFiles returns null when the folder cannot be read, and then no app
                    // folders are checked.
                    if (files != null) {
                        for (file in files) {
                            file.absolutePath
                            // The app's own data folder is skipped, and each folder name is
                            // treated as a package name.
                            if (file.isDirectory && file.name != context.packageName) {
                                file.absolutePath
                                val packageName = file.name
                                try {
                                    context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                                } catch (e: Exception) {
                                }
                                // 检查应用是否安装
                                var appInstalled = false
                                // getPackageInfo throws for a package that is not installed, so
                                // folders left behind by removed apps are never scanned.
                                try {
                                    context.packageManager.getPackageInfo(file.name, PackageManager.GET_ACTIVITIES)
                                    appInstalled = true
                                } catch (e: Exception) {
                                    appInstalled = false
                                }

                                if (appInstalled) {
                                    // 只选择可能的缓存目录
                                    collectCacheFiles(file, file.name)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.message
            }
        }
        // 扫描其他可能的缓存目录
        val otherContext = GalteRexApp.appHolder.getApplication().applicationContext
        val otherStorageManager = otherContext.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        // With an empty child name, the File resolves to the volume root itself. Only the root's
        // direct subdirectories named cache are collected, all under the fixed label Other Cache.
        val osCache = File(
            try {
                val getVolumePathsMethod = StorageManager::class.java.getMethod("getVolumePaths")
                getVolumePathsMethod.isAccessible = true
                val paths = getVolumePathsMethod.invoke(otherStorageManager) as Array<String>?
                paths?.get(0) ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }, "")
        if (osCache.exists()) {
            try {
                osCache.absolutePath
                osCache.isDirectory
                osCache.length()

                if (osCache.isDirectory) {
                    osCache.list()
                    osCache.listFiles()
                    collectCacheFiles(osCache, "Other Cache")
                }
            } catch (e: Exception) {
                val message = e.message
            }
        }

        // 扫描至少持续 2 秒
        var resolvedCost = System.currentTimeMillis() - currentTimeMillis
        // Pads short scans: one that finishes in 800 ms waits 1200 ms more.
        if (resolvedCost < 2000L) {
            delay(2000L - resolvedCost)
        }
    }

    /**
     * Looks only at direct child directories whose lowercased name is cache, so both Cache and
     * cache match. A directory that lists as null or empty adds nothing.
     */
    fun collectCacheFiles(directory: File, packageName: String) {
        val files = directory.listFiles()
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                if (file.isDirectory) {
                    val dirName = file.name.lowercase()
                    val isCacheMatch = (dirName == "cache")
                    if (isCacheMatch) {
                        file.name
                        file.absolutePath
                        if (file.length() > 0L) {
                            // 统计缓存目录大小
                            var sizeOfCacheFiles = 0L
                            if (file.exists()) {
                                if (!file.isDirectory) {
                                    sizeOfCacheFiles = file.length()
                                } else {
                                    val children = file.listFiles()
                                    if (children != null) {
                                        for (child in children) {
                                            var childSize = 0L
                                            if (child.exists()) {
                                                if (child.isDirectory) {
                                                    val grandChildren = child.listFiles()
                                                    if (grandChildren != null) {
                                                        for (grandChild in grandChildren) {
                                                            childSize += DirectoryCleaner.sizeOf(grandChild)
                                                        }
                                                    }
                                                } else {
                                                    childSize = child.length()
                                                }
                                            }
                                            sizeOfCacheFiles += childSize
                                        }
                                    }
                                }
                            }

                            file.name
                            file.absolutePath

                            // Only non-empty caches are recorded, and the bean's total grows by
                            // the same amount as the item.
                            if (sizeOfCacheFiles > 0L) {
                                val absolutePath = file.absolutePath
                                this.bean.size += sizeOfCacheFiles
                                // Items are keyed by packageName. A second match for the same
                                // package, such as Cache beside cache, adds its file and size to
                                // the existing item instead of creating a new one.
                                val existingItem = this.bean.junkItems.find { it.packageName == packageName }
                                if (existingItem != null) {
                                    existingItem.size += sizeOfCacheFiles
                                    existingItem.junkFiles.add(JunkFile(absolutePath, absolutePath, sizeOfCacheFiles))
                                } else {
                                    val junkFiles = arrayListOf(JunkFile(absolutePath, absolutePath, sizeOfCacheFiles))
                                    // The display name comes from the package manager's label,
                                    // then from the launch activity's label if that is empty. It
                                    // is empty if both fail or the lookup throws, and the root
                                    // scan uses Other Cache instead.
                                    val appName = if (packageName != "Other Cache") {
                                        try {
                                            val packageManager = GalteRexApp.appHolder.getApplication().packageManager
                                            val applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                                            val label = packageManager.getApplicationLabel(applicationInfo)
                                            val appLabel = if (label.length == 0) {
                                                // 如果 label 为空，尝试使用启动 Activity 的 label
                                                val intent = packageManager.getLaunchIntentForPackage(applicationInfo.packageName)
                                                if (intent != null) {
                                                    val activityInfo = intent.component?.let { packageManager.getActivityInfo(it, PackageManager.GET_META_DATA) }
                                                    activityInfo?.loadLabel(packageManager)?.toString() ?: ""
                                                } else {
                                                    ""
                                                }
                                            } else {
                                                label.toString().trim()
                                            }
                                            appLabel
                                        } catch (e: Exception) {
                                            ""
                                        }
                                    } else {
                                        "Other Cache"
                                    }
                                    // The new item holds one file whose name and path are both the
                                    // cache path, and it keeps the package name so later matches
                                    // can merge into it.
                                    this.bean.junkItems.add(JunkItem(junkFiles,
                                        sizeOfCacheFiles, appName, packageName))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //---------------清除缓存-----------------
    override fun clean() {
        // Only selected items are touched, and clean is called on each of their files.
        this.bean.junkItems.forEachIndexed { index, junkItem ->
            if (junkItem.isSelected) {
                junkItem.junkFiles.forEach {
                    it.clean()
                }
            }
        }
    }
}
