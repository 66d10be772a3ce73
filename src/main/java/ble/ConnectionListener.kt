/*
 * Implementers get only the new state, not the one before it.
 */
package ble

import location.ConnectionState

/**
 * Told of each change of the BLE link state.
 */
interface ConnectionListener {
    fun onConnectionStateChanged(state: ConnectionState)
}
