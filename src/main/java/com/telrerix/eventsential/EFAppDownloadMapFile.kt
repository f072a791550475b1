/*
 * Writes a floor plan's file into the app's private maps directory on the calling coroutine's
 * thread, then records the local path on the main thread. Every failure is logged and swallowed,
 * and the function returns nothing that shows whether it worked.
 */
package com.telrerix.eventsential

import com.telrerix.eventsential.greendao.Floorplan

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Downloads a map file from the server and updates our local record that the file is now available
 * at the local path.
 */
suspend fun EFApp.downloadMapFile(fp: Floorplan) {
    // Both the ID and the URL form the local file name, so neither can be missing.
    if (fp.id == null || fp.url == null) {
        // Nothing is downloaded, and the record stays unchanged.
        Timber.e("Map ID or URL is invalid; unable to download map")
    } else {
        try {
            Timber.d("Attempting to download map file: " + fp.url)
            // File treats the leading slash in "/maps" as a child of filesDir, not as a root path.
            val mapsDir = File(applicationContext.filesDir, "/maps") // create directory if necessary
            if (!mapsDir.exists()) mapsDir.mkdirs()
            // The file name is the ID plus the last URL segment, e.g. ID 7 and ".../a/b.pdf" give
            // "7_b.pdf".
            val mapFile = File(mapsDir, fp.id.toString() + "_" + fp.url!!.substring(fp.url!!.lastIndexOf('/') + 1, fp.url!!.length))
            val url = URL(fp.url)
            url.openConnection().connect()
            val input: InputStream = BufferedInputStream(url.openStream())
            // An existing file with the same name is overwritten from the start.
            val output = FileOutputStream(mapFile)
            val data = ByteArray(1024)
            var count: Int
            // Reads up to 1024 bytes at a time and writes only the count actually read, until end
            // of stream returns -1.
            while (input.read(data).also { count = it } != -1) output.write(data, 0, count)
            output.flush()
            output.close()
            input.close()
            Timber.d("Map file download completed!")

            // if the file downloaded successfully, update our record to indicate that this file is downloaded
            // for the map
            withContext(Dispatchers.Main) {
                // The record is only updated after the whole file was written, so needToDownload
                // stays true on any download failure.
                try {
                    // Only the path and the flag change on the same Floorplan object that was
                    // passed in, and that object is then written back.
                    fp.filePath = mapFile.absolutePath
                    fp.needToDownload = false
                    daoSession.floorplanDao.update(fp)
                } catch (e: Exception) {
                    Timber.e(e, "Exception caught while attempting to update map database record")
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Unable to download map file [" + fp.url + "]")
        }
    }
}
