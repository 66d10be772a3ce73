/*
 * Coroutine body that restarts Bluetooth LE scanning for the owning DevicePresenter. Each run
 * stops any scan tied to the BleManager's shared scanCallback, then fetches the scanner again and
 * starts a low-latency scan filtered to one service UUID, so results keep arriving at that same
 * callback. invoke builds a fresh instance through create and runs invokeSuspend at once; the body
 * has no suspension points, so it finishes in one pass.
 */
package app.ble.scan;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;

import ble.BleManager;
import ble.ScanCallbackHandler;


import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.UUID;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class StartScanContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DevicePresenter owner;

    public StartScanContinuation(DevicePresenter devicePresenter, Continuation continuation) {
        super(2, continuation);
        this.owner = devicePresenter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartScanContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StartScanContinuation startScanContinuation = (StartScanContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        startScanContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ScanSettings scanSettingsBuild;
        // Rethrows the exception if the coroutine was resumed with a failed result, before any
        // scanner call is made.
        ResultKt.throwOnFailure(obj);
        BleManager bleManager = this.owner.bleManager;
        BluetoothLeScanner bluetoothLeScanner = bleManager.getBluetoothAdapter().getBluetoothLeScanner();
        ScanCallbackHandler scanCallbackHandler = bleManager.scanCallback;
        // The scanner can be null, for example when the adapter is off; in that case stopping is
        // skipped instead of failing.
        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(scanCallbackHandler);
        }
        // Fetched again rather than reusing the first reference; here a null scanner is an error,
        // because a scan cannot start without one.
        BluetoothLeScanner bluetoothLeScanner2 = bleManager.getBluetoothAdapter().getBluetoothLeScanner();
        if (bluetoothLeScanner2 == null) {
            throw new NullPointerException("unable to get reference to LE scanner");
        }
        ScanFilter scanFilterBuild = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"))).build();
        Intrinsics.checkNotNullExpressionValue(scanFilterBuild, "build(...)");
        List scanFilters = CollectionsKt.listOf(scanFilterBuild);
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        scanSettingsBuild = builder.build();
        Intrinsics.checkNotNullExpressionValue(scanSettingsBuild, "build(...)");
        // Starts with the same callback that was stopped above, so only one scan is registered
        // under it.
        bluetoothLeScanner2.startScan(scanFilters, scanSettingsBuild, scanCallbackHandler);
        return Unit.INSTANCE;
    }
}
