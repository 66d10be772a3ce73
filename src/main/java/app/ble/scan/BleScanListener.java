/*
 * Marker listener type that extends BleEventListener and adds no members.
 */
package app.ble.scan;

import ble.BleEventListener;

public interface BleScanListener extends BleEventListener {
}
