/*
 * Packs a profile's metadata and the cached sing-box config into a libbox ProfileContent, writes
 * its encoded bytes to a file under the app cache, and offers that file to other apps through a
 * share chooser using a FileProvider URI.
 */
package com.lanleza.saibo.singbox.ktx

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.google.android.material.R
import com.lanleza.saibo.singbox.database.Profile
import com.lanleza.saibo.singbox.database.TypedProfile
import com.lanleza.saibo.utils.CacheUtil
import io.nekohasekai.libbox.ProfileContent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.shareProfile(profile: Profile) {
    val profileContent = ProfileContent()
    profileContent.name = profile.name
    when (profile.typed.type) {
        TypedProfile.Type.Local -> {
            profileContent.type = 0
        }

        TypedProfile.Type.Remote -> {
            profileContent.type = 2
        }
    }
    // The config comes from the shared cache, not from the profile passed in.
    profileContent.config = CacheUtil.singboxConfig
    profileContent.remotePath = profile.typed.remoteURL
    profileContent.autoUpdate = profile.typed.autoUpdate
    profileContent.autoUpdateInterval = profile.typed.autoUpdateInterval
    profileContent.lastUpdated = profile.typed.lastUpdated.time

    val cacheDir = File(cacheDir, "share")
    cacheDir.mkdirs()
    // The profile name becomes the file name, so sharing the same name again overwrites the
    // earlier file.
    val cacheFile = File(cacheDir, profile.name + ".bpf")

    cacheFile.writeBytes(profileContent.encode())

    // The authority must match a declared FileProvider whose paths cover the share folder, or
    // getUriForFile throws.
    val contentUri: Uri = FileProvider.getUriForFile(this, "$packageName.cache", cacheFile)

    // Only launching the chooser is moved to the main thread; the file work above runs on the
    // caller's dispatcher.
    withContext(Dispatchers.Main) {
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
            type = "application/octet-stream"
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            putExtra(Intent.EXTRA_STREAM, contentUri)
        }, getString(R.string.abc_shareactionprovider_share_with)))
    }
}
