/*
 * Fetches a file from a URL into App's picturesDir and hands its local path to a DownloadCallback.
 * XXPermissions is asked first. If everything is granted, the local path is built from the URL's
 * last segment. An existing file there is reused; otherwise OkHttp downloads asynchronously and
 * streams the body to that path. Each listener call is posted with runOnUiThread. Failures also
 * show a Toast.
 */
package com.pp.teappt.download

import android.app.Activity
import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.pp.teappt.App
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DownloadHelper {
    companion object {
        /**
         * Returns nothing; the result arrives only through the listener. The activity serves both
         * for the permission request and for posting callbacks to the UI thread.
         */
        fun download(activity: Activity, sourceUrl: String, listener: DownloadCallback) {
            val permissionRequest = XXPermissions.with(activity)
            // Only MANAGE_EXTERNAL_STORAGE is requested; when onGranted reports allGranted false,
            // control goes to the else branch near the end.
            permissionRequest.permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            permissionRequest.request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        // The mkdirs result is not checked. If the directory still cannot be used,
                        // FileOutputStream fails later inside the try and ends in the catch.
                        var fileDir = File(App.getContext().picturesDir)
                        if (!fileDir.exists()) {
                            fileDir.mkdirs()
                        }
                        val localPath = fileDir.path + sourceUrl.substring(sourceUrl.lastIndexOf("/"))
                        // Only existence is tested, not size or content.
                        if (File(localPath).exists()) {
                            //已下载过就直接使用本地文件
                            activity.runOnUiThread { listener.onSuccess(localPath) }
                        } else {
                            //下载
                            val request = Request.Builder().url(sourceUrl).build()
                            // A new OkHttpClient is made per call. enqueue runs the call off the
                            // UI thread, which is why every listener call below goes through
                            // runOnUiThread.
                            OkHttpClient().newCall(request).enqueue(object :
                                Callback {
                                // Only transport-level errors such as no connection or a timeout
                                // arrive here; HTTP error statuses arrive in onResponse instead.
                                override fun onFailure(call: Call, e: IOException) {
                                    activity.runOnUiThread {
                                        listener.onFailure()
                                        Toast.makeText(
                                            App.getContext(),
                                            "下载失败",
                                            Toast.LENGTH_LONG
                                        )
                                            .show()
                                    }
                                }

                                override fun onResponse(call: Call, response: Response) {
                                    // The body is copied in 2048-byte chunks instead of being read
                                    // into memory at once.
                                    val buffer = ByteArray(2048)
                                    var inputStream: InputStream? = null
                                    var fos: FileOutputStream? = null
                                    val file = File(localPath)
                                    try {
                                        var len: Int
                                        // An error status is a failure: its body is no document.
                                        if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                                        inputStream = response.body?.byteStream()
                                        // Creates or truncates the file at localPath, so from here
                                        // on a file exists on disk even if the copy then fails.
                                        fos = FileOutputStream(file)
                                        // read returns the byte count or -1 at end of stream, and
                                        // also stores it in len before the comparison. A 5000-byte
                                        // body is written as 2048, 2048 and 904 bytes, then -1
                                        // ends the loop.
                                        while (inputStream?.read(buffer).also { len = it ?: 0 } != -1) {
                                            fos.write(buffer, 0, len)
                                        }
                                        // Success is posted only after every chunk has been
                                        // written and flushed.
                                        fos.flush()
                                        activity.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                listener.onSuccess(localPath)
                                            }
                                        })
                                    } catch (e: Exception) {
                                        // Catches any Exception here, including the status
                                        // IOException thrown above and errors while opening or
                                        // writing the file.
                                        e.printStackTrace()
                                        // A partial file would be taken for a finished download later.
                                        file.delete()
                                        activity.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                listener.onFailure()
                                                Toast.makeText(
                                                    App.getContext(),
                                                    "下载失败",
                                                    Toast.LENGTH_LONG
                                                )
                                                    .show()
                                            }
                                        })
                                    } finally {
                                        // Each stream is closed in its own try, so an error
                                        // closing one still lets the other close. This runs on
                                        // success and on failure.
                                        try {
                                            inputStream?.close()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        }
                                        try {
                                            fos?.close()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            })
                        }
                    } else {
                        // Reached when the permission callback reports that not all permissions
                        // were granted. It shows a different Toast text from the download failure
                        // case.
                        activity.runOnUiThread(object : Runnable {
                            override fun run() {
                                listener.onFailure()
                                Toast.makeText(
                                    App.getContext(),
                                    "无法访问本地文件夹",
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            }
                        })
                    }
                }
            })
        }
    }
}
