/*
 * Asks ContextCompat about one permission for the activity. Only PERMISSION_GRANTED gives true;
 * any other answer, such as denied, gives false.
 */
package permissioncheck

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import permission.AppPermission

/**
 * Tells whether the activity's app holds a permission.
 */
class PermissionChecker(private val activity: Activity) {
    fun isGranted(permission: AppPermission): Boolean =
        ContextCompat.checkSelfPermission(activity, permission.manifestName) == PackageManager.PERMISSION_GRANTED
}
