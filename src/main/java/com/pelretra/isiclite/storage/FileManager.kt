/*
 * Keeps the app's media files on disk: PNG thumbnails named by device and channel, folders for
 * event videos and images, the public Pictures and Movies folders, and files downloaded from
 * devices or converted to mp4. init must run first, because every internal path starts from the
 * lateinit devicePath, and reading it before then throws UninitializedPropertyAccessException. The
 * thumbnail read, save and delete methods build the same name with generateFileName and lock on
 * the object, so they never run at the same time. Downloads first create an empty target with
 * createFile, then call channelOperations on the device from VideoManager, then delete the target
 * or register it with the media scanner.
 */
package com.pelretra.isiclite.storage

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Environment
import android.util.Log
import com.company.StreamConvertor.IStreamConvertor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.modules.base.AppConfiguration
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

object FileManager {
    /**
     * Picks the root for thumbnail and event paths; INTERNAL resolves to devicePath.
     */
    private var filesParentPath = ParentPath.INTERNAL
    private val thumbnailDir = "Thumbnails"
    private val videoEventDir = "Video"
    private val imageEventDir = "Image"
    private val tokenDivider = "_"
    /**
     * Set by init to the app's internal files directory, with no trailing slash; the path getters
     * add the "/".
     */
    lateinit var devicePath: String
    private var disposables = CompositeDisposable()

    fun init(context: Context) {
        devicePath = ContextWrapper(context).filesDir.absolutePath
    }

    /**
     * Returns null when the file is missing or the read throws. For deviceId "cam" and channel 2
     * the file is devicePath + "/Thumbnails/cam_2" + THUMB_EXTENSION; a Long and an Int channel
     * print the same, so this finds what saveSnapshot wrote.
     */
    fun getLocalSnapshot(deviceId: String, channelIndex: Long): Bitmap? {
        synchronized(this) {
            var bmp: Bitmap? = null
            var filePath = getPathFromFileType(FileType.THUMBNAILS)
            val fileName =
                generateFileName(arrayOf(deviceId, channelIndex.toString()), AppConfiguration.THUMB_EXTENSION)
            filePath += fileName

            try {
                if (fileExists(filePath)) {
                    // decodeFile itself returns null for a file it cannot decode.
                    bmp = BitmapFactory.decodeFile(filePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return bmp
        }
    }

    fun saveSnapshot(
        thumbnail: Bitmap,
        deviceId: String,
        channelIndex: Int,
        originalSize: Boolean
    ) {
        synchronized(this) {
            var filePath = getPathFromFileType(FileType.THUMBNAILS)
            val fileName =
                generateFileName(arrayOf(deviceId, channelIndex.toString()), AppConfiguration.THUMB_EXTENSION)
            filePath += fileName
            // Cuts at the last '/', leaving the Thumbnails directory, which is created below if
            // absent.
            val path: String = filePath.substring(0, filePath.lastIndexOf('/'))
            val f = File(path)
            val thumb: Bitmap = if (!originalSize) {
                // Scales to the configured thumbnail size without filtering, unless the caller
                // asks for the original size.
                Bitmap.createScaledBitmap(
                    thumbnail,
                    AppConfiguration.THUMBNAIL_WIDTH,
                    AppConfiguration.THUMBNAIL_HEIGHT,
                    false
                )
            } else {
                thumbnail
            }

            var fileOutputStream: FileOutputStream? = null

            if (!f.exists())
                // mkdir creates only the last level, so this depends on the root directory already
                // existing.
                f.mkdir()

            try {
                fileOutputStream = FileOutputStream(filePath)
                // PNG is lossless, so the quality argument of 100 has no effect.
                thumb.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    fileOutputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun deleteSnapshot(deviceId: String, channelIndex: Int): Boolean {
        synchronized(this) {
            var filePath = getPathFromFileType(FileType.THUMBNAILS)
            val fileName =
                generateFileName(arrayOf(deviceId, channelIndex.toString()), AppConfiguration.THUMB_EXTENSION)
            filePath += fileName

            // Returns false when there was no file to delete.
            return File(filePath).delete()
        }
    }

    /**
     * Joins the tokens with "_", drops the trailing divider, then adds the extension: ["cam","2"]
     * with ".png" gives "cam_2_", then "cam_2", then "cam_2.png". Needs at least one token; an
     * empty array makes substring throw.
     */
    fun generateFileName(deviceChannelId: Array<String>, extension: String): String {
        var fileName = ""
        deviceChannelId.forEach { fileName += it + tokenDivider }
        fileName = fileName.substring(0, fileName.length - 1)
        fileName = fileName + extension
        return fileName
    }

    /**
     * Keeps the trailing divider and adds the time in milliseconds before the extension, giving
     * "cam_2_<millis>.mp4"; two calls in the same millisecond produce the same name.
     */
    fun generateFileNameWithDate(deviceChannelId: Array<String>, extension: String): String {
        var fileName = ""
        deviceChannelId.forEach { fileName += it + tokenDivider }
        fileName += System.currentTimeMillis().toString() + extension
        return fileName
    }

    private fun getPathFromFileType(fileType: FileType): String {
        var path = ""
        when (fileType) {
            // THUMBNAILS is the only FileType, so this branch gives the result every time.
            FileType.THUMBNAILS -> path = getThumbnailPath()
        }

        return path
    }

    /**
     * Ends in "/" so callers can append a file name directly.
     */
    private fun getThumbnailPath(): String =
        (
                when (filesParentPath) {
                    ParentPath.INTERNAL -> devicePath
                    else -> Environment.getExternalStorageDirectory().toString()
                }
                ) + "/" + thumbnailDir + "/"

    fun getPicturePath(): String {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return path.absolutePath + "/iSIC Fotos/"
    }

    fun getVideoPath(): String {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        return path.absolutePath + "/iSIC Videos/"
    }

    /**
     * Uses the same root choice as the thumbnails, with a different subfolder.
     */
    fun getEventVideoPath(): String =
        (
                when (filesParentPath) {
                    ParentPath.INTERNAL -> devicePath
                    else -> Environment.getExternalStorageDirectory().toString()
                }
                ) + "/" + videoEventDir + "/"

    fun getEventImagePath(): String =
        (
                when (filesParentPath) {
                    ParentPath.INTERNAL -> devicePath
                    else -> Environment.getExternalStorageDirectory().toString()
                }
                ) + "/" + imageEventDir + "/"

    fun fileExists(filePath: String): Boolean {
        val file = File(filePath)
        return file.exists()
    }

    fun addMediaToGallery(path: String, ctx: Context) {
        // The scan runs asynchronously, so this returns before it finishes; a null uri in the
        // callback means the scan failed, and that is reported to Crashlytics.
        MediaScannerConnection.scanFile(ctx, arrayOf(path), null) { _, uri ->
            if (uri == null) {
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("scanFile failed!"))
            }
        }
    }

    /**
     * Needs strPath to end with a separator, because the file path is made by joining strings.
     * Returns false, and reports to Crashlytics, if either the directory or the file cannot be
     * made.
     */
    fun createFile(strPath: String, strFile: String): Boolean {
        var file = File(strPath)

        if (!file.exists()) {
            try {
                if (!file.mkdirs()) {
                    Log.e("File", "App can't create path $strPath")
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception("mkdirs failed!"))
                    return false
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                return false
            }
        }

        file = File(strPath + strFile)

        // createNewFile returns false when the file already exists, so any old file is deleted
        // first to leave an empty one.
        if (file.exists()) {
            Log.e("File", "Replacing file")
            file.delete()
        }

        try {
            if (!file.createNewFile()) {
                Log.e("File", "App can't create file $strPath$strFile")
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("createNewFile failed!"))
                return false
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return false
        }

        return true
    }

    fun deleteFile(strPath: String, strFile: String): Boolean {
        // File(parent, child) adds the separator itself; it names the same file as createFile when
        // strPath ends with "/".
        val file = File(strPath, strFile)
        return file.delete()
    }

    fun deleteFilePath(filePath: String): Boolean {
        val file = File(filePath)
        return file.delete()
    }

    /**
     * Returns the path of the mp4 in the public Movies folder, or "" when that file is missing or
     * empty.
     */
    fun saveRecord(filePath: String): String {
        IStreamConvertor.Init()
        val file = File(filePath)
        // Appends ".mp4" to the whole name, so "clip.bin" becomes "clip.bin.mp4".
        val newFile = File(getVideoPath(), file.name + ".mp4")
        // Only a zero id is treated as an open converter; any other value skips conversion and
        // keeps the source file.
        val convertorID = IStreamConvertor.Open(3, newFile.absolutePath)
        if(convertorID == 0) {
            // get file as a bytes
            val fis = FileInputStream(file)
            // Sends the file in chunks of up to 1024 bytes; read tells InputData how many bytes of
            // the buffer are valid.
            val buffer = ByteArray(1024)
            var read: Int
            // loop reading byte chunks and putting them
            // into convertor
            do {
                // The -1 read at end of stream still goes to InputData, which refuses it, before
                // the loop's condition ends it; only a zero-length read is broken out of here.
                read = fis.read(buffer)
                if (read == 0)
                    break
                IStreamConvertor.InputData(convertorID, buffer, read)
            } while (read > 0)
            // signal convertor that data stream is finished
            IStreamConvertor.EndInputData(convertorID)
            // cleanup
            IStreamConvertor.Close(convertorID)
        }

        //delete source file
        if (convertorID == 0)
            // The source is removed only when the converter opened, whatever the converter
            // produced.
            file.delete()

        // Success is judged only by the output file, so an existing non-empty mp4 with the same
        // name counts as a result even if no conversion ran.
        return if (newFile.exists() && newFile.length() > 0)
            newFile.absolutePath
        else
            ""
    }

    /**
     * Returns null when VideoManager has no device with that id. Errors never reach the
     * subscriber; each becomes (eventIndex, null), and an empty file from createFile is also
     * turned into that pair.
     */
    fun downloadImage(deviceId: String, eventIndex: Int, imagePath: String, fileDst: String, path: String, fileName: String): Observable<out Pair<Int, Bitmap?>>? =
        if (createFile(path, fileName)) {
            val device = VideoManager.getDevice(deviceId)

            device?.channelOperations(
                operation = ChannelOperation.DOWNLOAD_REMOTE_FILE,
                fileBySystem = fileDst,
                localImagePath = imagePath)
                ?.subscribeOn(Schedulers.computation())
                ?.retry(2)
                ?.flatMap { bmp -> Observable.just(Pair(eventIndex, bmp as? Bitmap)) }
                ?.doOnNext {
                    // The file made by createFile is deleted after every emitted image.
                    val deleted = deleteFile(path, fileName)
                    Timber.e("Delete File on Success $fileName - Deleted? $deleted")
                }
                ?.doOnError {
                    val deleted = deleteFile(path, fileName)
                    deleteFile(path, fileName)
                    Timber.e("Delete File on Error $fileName - Deleted? $deleted")
                    Timber.e("Image Error: Index#$eventIndex")
                }
                ?.onErrorResumeNext { Observable.just(Pair(eventIndex, null)) }
        } else {
            Observable.just(Pair(eventIndex, null))
        }

    /**
     * Asks for a 30-second window around startTime: from T-5000 ms to T+25000 ms.
     */
    fun downloadVideo(deviceId: String, channelIndex: Int, startTime: Calendar, path: String, fileName: String): Completable =
        if (createFile(path, fileName)) {
            val localFileName: String = path + fileName
            val device = VideoManager.getDevice(deviceId)

            device?.channelOperations(
                channelIndex.toLong(),
                operation = ChannelOperation.DOWNLOAD_BY_DATA_TYPE,
                startTime = startTime.timeInMillis - (5000L),
                endTime = startTime.timeInMillis + (25000L),
                filePath = localFileName)
                ?.doOnComplete {
                    // Registers the finished file so it shows in the gallery.
                    addMediaToGallery(localFileName, IsicApplication.applicationContext())
                }
                ?.ignoreElements()?: Completable.complete()
        } else {
            // The message means "Error creating file"; downloadVideo fails with it when createFile
            // returns false.
            Completable.error(Throwable("Erro ao criar arquivo"))
        }

    enum class ParentPath {
        INTERNAL,
    }

    enum class FileType {
        THUMBNAILS
    }
}
