/*
 * Each constant carries the platform permission string. PermissionChecker passes it to
 * checkSelfPermission, and Helpers.permissionName returns it unchanged.
 */
package permission

/**
 * The runtime permissions the app asks for, each with its manifest name.
 */
enum class AppPermission(val manifestName: String) {
    ACCESS_FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION"),
    ACCESS_BACKGROUND_LOCATION("android.permission.ACCESS_BACKGROUND_LOCATION"),
    BLUETOOTH_CONNECT("android.permission.BLUETOOTH_CONNECT"),
    BLUETOOTH_SCAN("android.permission.BLUETOOTH_SCAN"),
    POST_NOTIF("android.permission.POST_NOTIFICATIONS"),
    BLUETOOTH("android.permission.BLUETOOTH"),
}
