/*
 * A link is in exactly one of two states, connected or disconnected, with nothing in between.
 */
package location

/**
 * State of the BLE link to the radio.
 */
enum class ConnectionState {
    CONNECTED,
    DISCONNECTED,
}
