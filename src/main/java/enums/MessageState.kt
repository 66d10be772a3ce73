/*
 * Only two states exist; there is no pending or failed value.
 */
package enums

/**
 * Delivery state of a stored message: SENT once written to the radio, COMPLETE once delivered
 * (acknowledged by a recipient, or received from the radio).
 */
enum class MessageState {
    SENT,
    COMPLETE,
}
