/*
 * Builds local paths for downloaded files, copies an OkHttp response body to disk and reads a file
 * back as text. getDownLoadFile and getSaiboAppDownLoadFile place a derived file name under
 * getAvailablePath, which saveFile can then be given as its target. getSdPath and aclPath point
 * into other app-private directories. The object keeps no state: every path is computed at call
 * time from BaseApp.context or the external storage root.
 */
package com.lanleza.saibo.utils

import android.content.Context
import android.os.Build
import android.os.Environment
import com.lanleza.saibo.base_library.BaseApp
import okhttp3.Response
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object DownloadUtil
{
    fun readTextFile(filePath: String): String
    {
        val temp = StringBuilder()
        try
        {
            // "wifi" is prefixed as plain text, so "/a.txt" opens the relative path "wifi/a.txt".
            val filename = "wifi$filePath"
            val file = File(filename)
            val fileInputStream = FileInputStream(file)

            //新建一个输入流对象
            //调用输入流对象的read方法,如果已到达末尾，则返回-1
            var readByte = fileInputStream.read()
            while (readByte != -1)
            {
                // Each byte becomes the char with the same code (0–255), with no charset decoding.
                temp.append(readByte.toChar())
                readByte = fileInputStream.read()
            }
            fileInputStream.close()
        }
        catch (e: Exception)
        {
            // Errors are logged and passed to the handler but not rethrown. The caller gets
            // whatever was read so far, which is empty if opening failed.
            e.printStackTrace()
            CatchExceptionHandler.getInstance().handleCatchException(e)
        }
        return temp.toString()
    }

    fun saveFile(response: Response?, targetUrl: String?): File
    {
        // targetUrl is treated as a local file path, not a URL.
        val file = File(targetUrl.toString())
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try
        {
            inputStream = response?.body?.byteStream()
            // The file is opened in append mode, so an existing file grows instead of being
            // replaced.
            fileOutputStream = FileOutputStream(file, true)

            val bytes = ByteArray(2 * 1024)
            var inputLength = inputStream?.read(bytes)
            while (inputLength != -1)
            {
                // Only the count actually read is written from the 2 KB buffer. read returns -1 at
                // end of stream.
                fileOutputStream.write(bytes, 0, inputLength!!)
                inputLength = inputStream!!.read(bytes)
            }
            fileOutputStream.flush()
        }
        finally
        {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close. Errors from the copy itself still reach the caller.
            try
            {
                inputStream?.close()
            }
            catch (e: IOException)
            {
            }
            try
            {
                fileOutputStream?.close()
            }
            catch (e: IOException)
            {
            }
        }
        return file
    }

    fun getDownLoadFile(name: String, download_url: String): String
    {
        // The last URL segment is used as the file name. For example, ".../x/app v1.apk" becomes
        // "appv1.apk", while "a:b c.apk" loses only its colon and becomes "ab c.apk".
        val list = download_url.split("/")
        var rawFileName = name
        if (list.size > 0)
        {
            rawFileName = list[list.size - 1]
        }
        val filename: String
        if (rawFileName.contains(":"))
        {
            filename = rawFileName.replace(":".toRegex(), "").replace(":".toRegex(), "").replace(":".toRegex(), "")
        }
        else
        {
            filename = rawFileName.replace(" ".toRegex(), "").replace(" ".toRegex(), "").replace(" ".toRegex(), "")
        }
        return "${getAvailablePath()}/$filename"
    }

    fun getSaiboAppDownLoadFile(name: String): String
    {
        return "${getAvailablePath()}/${name}.apk"
    }

    // From API 23 on, files go to the internal cache dir. Below that, they go to the shared
    // external storage root.
    fun getAvailablePath(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        BaseApp.context.cacheDir.path
    }else{
        Environment.getExternalStorageDirectory().path
    }

    val aclPath: String
        get() = BaseApp.context.applicationInfo.dataDir

    fun getSdPath(context: Context?, name: String): String
    {
        // The folder and any missing parents are created on first use. With name "t.zip" the
        // result ends in "/DIM/download/template/t.zip", because File.path drops the trailing
        // slash.
        val folder = "${context?.filesDir?.path}/DIM/download/template/"
        val folderFile = File(folder)
        if (!folderFile.exists())
        {
            folderFile.mkdirs()
        }
        return folderFile.path + "/" + name
    }
}
