/*
 * Callbacks through which BLE code drives the connection screen's text, scan, link and dialog.
 */
package ble;

/**
 * The screen that shows the radio connection: scanning, errors and the connected state.
 */
public interface BleEventListener {
    void showStatus(String status);

    void startScanning();

    void showConnected(boolean isConnected);

    void hideDialog();
}
