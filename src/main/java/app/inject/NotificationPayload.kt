/*
 * RadioManager picks GRP_MSG for a broadcast-targeted record and USER_MSG otherwise.
 */
package app.inject

/**
 * Whether a notification is for a message to the broadcast group or to the local user.
 */
enum class NotificationPayload {
    GRP_MSG,
    USER_MSG,
}
