/*
 * As a data class, two pins are equal only when all five fields match. userId simply returns id.
 */
package app.users

/**
 * A user's last reported position on the map; [id] is the user's id, so each user has one pin,
 * and [text] is the label shown with it.
 */
data class UserPin(
    val latitude: Double,
    val longitude: Double,
    val id: String,
    val text: String,
    val timestampMillis: Long,
) {
    val userId: String get() = id
}
