/*
 * Builds a support bundle. It first writes a text file of app, device, OS and user identifiers
 * into filesDir. It then creates SupportLog.zip under the cache folder SoltatorLog/zip and adds
 * that text file plus a database copy through writeFileToZip. Every failure is logged rather than
 * thrown, and the zip File is posted to exportedFile at the end whatever happened.
 */
package app.viewmodel

import android.os.Build
import android.util.Log
import app.database.AppDatabaseHelper
import app.misc.FacebookPermissions
import com.soltator.CoreApplication
import com.soltator.viewModels.AboutViewModel
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.util.zip.ZipOutputStream

internal fun AboutViewModel.supportLogZipCoroutine() {
  val basicBugDataFile = File(context.filesDir, "basic_bug_data.txt")
  var fileWriter: FileWriter? = null
  try {
    // Passing false overwrites any earlier file instead of appending to it.
    fileWriter = FileWriter(basicBugDataFile, false)
    fileWriter.write("app_platform: android\n")
    fileWriter.write("app_version: 2022.30.0\n")
    fileWriter.write("app_phone: ${FacebookPermissions.deviceName}\n")
    fileWriter.write("os_version: ${Build.VERSION.RELEASE}\n")
    fileWriter.write("uuid: ${CoreApplication.getDeviceUuid()}\n")
    fileWriter.write("MODEL: ${Build.MODEL}\n")
    fileWriter.write("SDK_INT: ${Build.VERSION.SDK_INT}\n")
    // If a write fails, the remaining lines are skipped, but the zip step still runs with whatever
    // was written.
    fileWriter.write("user_id: ${CoreApplication.getCurrentUserId()}\n")
  } catch (exception: IOException) {
    Log.e(logTag, "Exception while creating a basic bug data file: $exception")
  } finally {
    try {
      fileWriter?.close()
    } catch (e: IOException) {
      Log.e(logTag, "Exception while closing file: $e")
    }
  }
  val baseFolder =
    File(context.cacheDir.absolutePath, "SoltatorLog")
  if (!baseFolder.exists()) baseFolder.mkdirs()
  var zipFile: File? = null
  try {
    val parentFolder = File(baseFolder, "zip")
    if (!parentFolder.exists()) parentFolder.mkdirs()
    zipFile = File(parentFolder, "SupportLog.zip")
    // An existing zip is reused, and FileOutputStream truncates it before the new entries are
    // written.
    if (!zipFile.exists()) zipFile.createNewFile()
    val zipOutputStream = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))
    writeFileToZip(zipOutputStream, basicBugDataFile)
    // A failed database copy is caught separately, so the zip still holds the bug data file.
    try {
      val dbFile =
        AppDatabaseHelper.copyDatabaseToExternal(
          context, "soltator-db", "soltator.db"
        )
      writeFileToZip(zipOutputStream, dbFile)
    } catch (ex: Exception) {
      Log.e(logTag, "Exception", ex)
    }
    zipOutputStream.close()
  } catch (ex: Exception) {
    Log.e(logTag, "Exception", ex)
  }
  // zipFile is posted whether or not zipping succeeded. It is null only if an exception occurred
  // before it was assigned.
  exportedFile.postValue(zipFile)
}
