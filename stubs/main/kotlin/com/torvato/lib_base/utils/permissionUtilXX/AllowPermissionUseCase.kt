// Stand-in for the maker's library com.torvato.lib_base (not served anywhere): asks Android for a
// permission, explains with the given title and message when it is refused, and runs onGranted
// once the permission is held.
package com.torvato.lib_base.utils.permissionUtilXX

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

object AllowPermissionUseCase {

    /** All-files access: a special permission on API 30+, granted in the system settings. */
    fun invoke(activity: ComponentActivity, title: String, message: String, onGranted: () -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, title, message, onGranted)
            return
        }
        if (Environment.isExternalStorageManager()) {
            onGranted()
            return
        }
        explain(activity, title, message) {
            val settings = Intent(
                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.packageName)
            )
            launchOnce(activity, ActivityResultContracts.StartActivityForResult(), settings) {
                if (Environment.isExternalStorageManager()) onGranted()
            }
        }
    }

    /** Reading the picture gallery. */
    fun useGallery(activity: ComponentActivity, title: String, message: String, onGranted: () -> Unit) {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        request(activity, permission, title, message, onGranted)
    }

    private fun request(activity: ComponentActivity, permission: String, title: String, message: String, onGranted: () -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
            return
        }
        launchOnce(activity, ActivityResultContracts.RequestPermission(), permission) { granted ->
            if (granted) {
                onGranted()
            } else {
                explain(activity, title, message) {
                    activity.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
                    )
                }
            }
        }
    }

    private fun explain(activity: ComponentActivity, title: String, message: String, onOpen: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("去开启") { _, _ -> onOpen() }
            .setNegativeButton("取消", null)
            .show()
    }

    // Registered without a lifecycle, so it works after onStart; unregistered once answered.
    private fun <I, O> launchOnce(activity: ComponentActivity, contract: ActivityResultContract<I, O>, input: I, onResult: (O) -> Unit) {
        var launcher: ActivityResultLauncher<I>? = null
        launcher = activity.activityResultRegistry.register("permission_" + System.nanoTime(), contract) {
            launcher?.unregister()
            onResult(it)
        }
        launcher.launch(input)
    }
}
