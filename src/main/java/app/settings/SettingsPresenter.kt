/*
 * Drives the settings sheet: it reads stored radio settings from the vault and pushes them into
 * the view, sends user edits to the radio, and listens for the radio's answers through
 * SettingsEventHandler. attachView must come first, since it wires the response and connection
 * streams that later trigger publishState. Edits to name, network id and encryption key are held
 * in fields until the handler sees a successful response and writes them to the vault; other
 * toggles are written straight away. Each view update is launched as a coroutine and is skipped
 * while no view is attached.
 */
package app.settings

import util.Helpers
import disposables.CompositeDisposable
import logging.Logger
import app.messaging.LogStringMessage
import app.messaging.RadioManager
import app.messaging.WriteEncryptionKeyJob
import model.Conversation
import operators.AsyncUtils
import app.usecase.GetLocalUserUseCase
import app.usecase.UpdateUserUseCase
import com.liftric.kvault.KVault
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SettingsPresenter : KoinComponent {
    var view: SettingsView? = null
    val vault: KVault? = RadioManager.vault
    val appVersion = "1.0.0"
    /**
     * userName, networkId and encryptionKey hold values sent to the radio but not yet confirmed;
     * SettingsEventHandler copies them into the vault on a "00" response.
     */
    var userName: String? = null
    var networkId: String? = null
    var encryptionKey: String? = null
    var viewSubscription: CompositeDisposable? = null
    var updateSubscription: CompositeDisposable? = null
    val getLocalUser: Lazy<GetLocalUserUseCase> = inject()
    val updateUser: Lazy<UpdateUserUseCase> = inject()
    var connectionListener: Any? = null
    var statusListener: Any? = null
    var progressListener: Any? = null

    fun attachView(view: SettingsView) {
        this.view = view
        RadioManager.activeScreen = view
        // Disposing the previous subscriptions keeps a re-attached view from receiving every
        // response twice.
        viewSubscription?.dispose()
        val bleDisposable = CompositeDisposable()

        bleDisposable.add(Helpers.subscribe(RadioManager.atResponseSubject, SettingsEventHandler(this, kind = 1)))

        // A missing IS_CONNECTED value counts as disconnected, so the view only stops loading and
        // no values are published.
        if (vault!!.bool("IS_CONNECTED") != true) {
            this.view?.setLoading(false)
        } else {
            publishState()
        }

        bleDisposable.add(Helpers.subscribe(RadioManager.connectionStates, SettingsEventHandler(this, kind = 2)))

        viewSubscription = bleDisposable
    }

    fun refreshAndNotify() {
        if (view != null) {
            // Visibility false here pairs with the true launched by onSettingChanged after sending
            // a command, closing that pending state once a response or failure arrives.
            AsyncUtils.launchOnMain(
                SetVisibilityCoroutine(view as SettingsBottomSheet, null, false)
            )
        }
        publishState()
    }

    fun publishState() {
        (vault!!.string("DEVICE_NAME") ?: "Not connected.")
            .let { if (view != null)
                AsyncUtils.launchOnMain(
                    SetDeviceNameSuspend(view as SettingsBottomSheet, it, null)
                )
            }

        (Helpers.runUseCase(getLocalUser.value) as Conversation?)!!.name
            .let { if (view != null)
                AsyncUtils.launch(
                    SetSerialSuspend(view as SettingsBottomSheet, it, null)
                )
            }

        (vault.string("NETWORK_ID") ?: "Error")
            .let { if (view != null)
                AsyncUtils.launch(
                    SetAddressSuspend(view as SettingsBottomSheet, it, null)
                )
            }

        // An absent flag defaults to unchecked, and a key that exists but reads null is shown as
        // "Not set", the same as a missing one.
        val encEnabled = vault.bool("ENCRYPTION_ENABLE") ?: false
        if (view != null)
            AsyncUtils.launch(
                SetCheckedSuspend(view as SettingsBottomSheet, null, encEnabled)
            )

        if (vault.existsObject("ENCRYPTION_KEY")) {
            val key = vault.string("ENCRYPTION_KEY")
            if (view != null)
                AsyncUtils.launch(
                    SetStatusSuspend(view as SettingsBottomSheet, key ?: "Not set", null)
                )
        } else if (view != null)
            AsyncUtils.launch(
                SetStatusSuspend(view as SettingsBottomSheet, "Not set", null)
            )

        // read but not used
        vault.bool("IS_SHARING_LOC")

        if (view != null) AsyncUtils.launchOnMain(
            SetVersionSuspend(view as SettingsBottomSheet, appVersion, null)
        )

        // publishState runs on every refresh, so the old battery subscription is dropped first to
        // keep a single kind 0 handler active.
        updateSubscription?.dispose()
        val bleDisposable = CompositeDisposable()
        bleDisposable.add(Helpers.subscribe(
            RadioManager.batteryUpdates,
            SettingsEventHandler(
                presenter = this,
                kind = 0
            )
        ))
        updateSubscription = bleDisposable
        view?.setLoading(true)
    }

    fun onSettingChanged(preferenceKey: String, newValue: String) {
        when (preferenceKey) {
            "Encryption Key" -> {
                encryptionKey = newValue
                // The key is only kept pending here; it reaches the vault when the response with
                // key 13 succeeds.
                RadioManager.ioScope.launch(block = WriteEncryptionKeyJob(newValue, null))
                if (view != null)
                    AsyncUtils.launchOnMain(
                        SetVisibilityCoroutine(view as SettingsBottomSheet, null, true)
                    )
            }
            "ATAK compatibility" -> {
                // Only the exact text "true" counts as on; any other value stores false.
                vault!!.set("IS_ATAK_COMP", newValue == "true")
            }
            "Share Location" -> {
                val newValueBool: Boolean = (newValue == "true")
                vault!!.set("IS_SHARING_LOC", newValueBool)
                if (newValueBool) {
                    Logger.log(LogStringMessage.OBSERVE_LOCATION)
                    // The job is kept so that turning sharing off can cancel it; if no job was
                    // ever started, the cancel is skipped.
                    val handler = RadioManager.ioScope.launch(
                        block = { RadioManager.shareLocation() }

                    )
                    RadioManager.locationSharingJob = handler
                } else RadioManager.locationSharingJob?.cancel()
            }
            "Encryption Enable" -> {
                val newValueBool: Boolean = newValue == "true"
                Logger.log(EncryptionLabel(newValueBool, 1))

                // Enabling without a stored key launches KeyDialogCoroutine instead of sending the
                // command, and neither enabling path launches a visibility change.
                if (newValueBool) {
                    if (vault!!.existsObject("ENCRYPTION_KEY")) RadioManager.setEncryption(true)
                    else if (view != null) AsyncUtils.launchOnMain(
                        KeyDialogCoroutine(view as SettingsBottomSheet, null)
                    )
                } else {
                    RadioManager.setEncryption(newValueBool)
                    if (view != null) AsyncUtils.launchOnMain(
                        SetVisibilityCoroutine(view as SettingsBottomSheet, null, true)
                    )
                }
            }
            "Network Id" -> {
                // Network id and name follow the same pattern: hold the value, send it to the
                // radio, and mark the view as pending until SettingsEventHandler persists it.
                networkId = newValue
                RadioManager.setPanId(newValue)
                if (view != null)
                    AsyncUtils.launch(
                        SetVisibilityCoroutine(view as SettingsBottomSheet, null, true)
                    )
            }
            "Name" -> {
                userName = newValue

                RadioManager.setNodeIdentifier(newValue)

                if (view != null)
                    AsyncUtils.launchOnMain(SetVisibilityCoroutine(view as SettingsBottomSheet, null, true))
            }
            else -> {}
        }
    }
}
