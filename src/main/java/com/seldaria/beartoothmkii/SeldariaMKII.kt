/*
 * Application entry point that also serves as the Platform. onCreate starts Koin, binds itself
 * into the shared AppState, launches that state's one-time setup and forwards RadioManager
 * connection states to it. onTerminate undoes the binding and stops RadioManager's scopes and
 * connection job.
 */
package com.seldaria.beartoothmkii

import android.app.Application
import android.app.NotificationManager
import util.Helpers
import appstate.AppState
import appstate.Platform
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.KoinAppDeclaration
import app.messaging.RadioManager
import app.datastore.DispatchLambda

class SeldariaMKII: Application(), Platform {
    lateinit var notificationManager: NotificationManager
    /**
     * Created on first read of value, which happens in onCreate after startKoin has run.
     */
    val appState: Lazy<AppState> = lazy { AppState.getInstance() }

    override fun onCreate() {
        super.onCreate()

        // DispatchLambda kind 1 gives the Android context, kind 20 then loads the modules.
        @Suppress("UNCHECKED_CAST")
        val appDeclaration = DispatchLambda(DispatchLambda(this, 1), 20) as KoinAppDeclaration
        startKoin {
            appDeclaration()
        }

        val state = appState.value
        // The platform is assigned before oneTimeSetup is launched, so the setup coroutine starts
        // with this instance already attached.
        state.platform = this
        state.scope.launch { state.oneTimeSetup() }
        Helpers.subscribe(RadioManager.connectionStates) { state.onDeviceStateChanged(it) }

        // Assigned last and lateinit, so reading it before onCreate completes throws.
        notificationManager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onTerminate() {
        super.onTerminate()
        // Detaches the platform and resets RadioManager so no radio coroutine outlives the process
        // state.
        appState.value.platform = null
        RadioManager.connectionScope?.cancel()
        RadioManager.messageScope?.cancel()
        RadioManager.connectionJob?.cancel()
        RadioManager.running = false
    }
}
