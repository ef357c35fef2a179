/*
 * Scans Android/data on the first storage volume for files whose paths end in one of the given
 * extensions, and records each match as a junk item with its size. run finds the volume path by
 * reflection, walks the tree through scanDirectory down to a fixed depth, and pads the call so it
 * lasts at least two seconds. Results build up in the inherited bean, so its item list and total
 * size grow with every match. clean later acts only on the items marked selected.
 */
package app.junk

import android.content.Context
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

//安卓软件数据垃圾扫描
class AndroidDataJunkCleaner(name: String, extensions: java.util.ArrayList<String>) : JunkScanItem(name) {
    //扩展名
    val extensions: ArrayList<String> = extensions
    //最大深度
    val maxDepth = 7

    override suspend fun run() {
        val currentTimeMillis = System.currentTimeMillis()
        val context = GalteRexApp.appHolder.getApplication().applicationContext
        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        // The first volume path comes from the hidden getVolumePaths method. Any failure,
        // including an empty array, is caught and yields an empty path.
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
        //然后通过扩展名扫描
        val file = File(externalStorage, "/Android/data")
        // When the directory is missing, the method returns at once and the two-second padding is
        // skipped.
        if (file.exists()) {
            val applicationContext = GalteRexApp.appHolder.getApplication().applicationContext
            scanDirectory(0, file, applicationContext)
        } else {
            return
        }
        // 扫描至少持续 2 秒
        var resolvedCost = System.currentTimeMillis() - currentTimeMillis
        // Pads the run to two seconds: a scan that takes 500 ms waits another 1500 ms.
        if (resolvedCost < 2000L) {
            delay(2000L - resolvedCost)
        }
    }


    /**
     * Recurses depth-first. The start directory is depth 0, and subdirectories are entered only
     * while depth + 1 stays below maxDepth, so directories at depth 6 are the deepest ones read. A
     * directory whose listFiles returns null is skipped.
     */
    fun scanDirectory(depth: Int, file: File, context: Context) {
        if (file.exists() && file.isDirectory) {
            val files = file.listFiles()?: return
            for (child in files) {
                child.absolutePath
                if (child.exists()) {
                    if (child.isDirectory) {
                        val nextDepth = depth + 1
                        if (nextDepth < this.maxDepth && child.exists()) {
                            scanDirectory(nextDepth, child, context)
                        }
                    } else {
                        for (extension in this.extensions) {
                            val split = child.name.split(".")
                            // A file matches only if its name contains a dot and its full path
                            // ends with the extension, ignoring case. With "tmp" in the list,
                            // "a.TMP" matches but a file named just "tmp" does not.
                            if (split.size > 1) {
                                if (child.absolutePath.endsWith(extension, ignoreCase = true)) {
                                    val sizeOfAndroidDataFiles = if (child.exists()) {
                                        if (child.isDirectory) {
                                            val listFiles = child.listFiles()
                                            var total = 0L
                                            if (listFiles != null) {
                                                for (entry in listFiles) {
                                                    var entrySize = 0L
                                                    if (entry.exists()) {
                                                        entrySize = if (entry.isDirectory()) {
                                                            val subFiles = entry.listFiles()
                                                            var subTotal = 0L
                                                            if (subFiles != null) {
                                                                for (subFile in subFiles) {
                                                                    subTotal += DirectoryCleaner.sizeOf(subFile)
                                                                }
                                                            }
                                                            subTotal
                                                        }  else {
                                                            entry.length()
                                                        }
                                                    }
                                                    total += entrySize
                                                }
                                            }
                                            total
                                        } else {
                                            child.length()
                                        }
                                    } else {
                                        0L
                                    }
                                    // Each match becomes its own item holding one file, and its
                                    // size is also added to the bean's total.
                                    val junkFiles = arrayListOf(JunkFile(child.name, child.absolutePath, sizeOfAndroidDataFiles))
                                    this.bean.junkItems.add(JunkItem(junkFiles, sizeOfAndroidDataFiles, child.name, ""))
                                    this.bean.size += sizeOfAndroidDataFiles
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
