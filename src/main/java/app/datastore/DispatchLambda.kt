/*
 * Packs many unrelated one-argument callbacks into a single function object. The integer kind
 * picks a branch, and target supplies the object that branch casts and acts on. The branches cover
 * data-store file release, Koin startup configuration, a BLE threshold flag, notification
 * filtering, device selection, offline-map and conversation navigation, SQL parameter binding and
 * string rendering. Most branches return Unit; kinds 21, 22 and the fallback return strings. A
 * target of the wrong type for its kind fails with ClassCastException at the cast.
 */
package app.datastore

import android.content.Intent
import android.util.Log

import ble.BleManager
import ble.BleDevice
import logging.Logger
import model.Conversation
import operators.AsyncUtils
import appstate.AppState
import app.inject.NotificationPayload as Kind
import app.database.Notification
import app.di.appModule
import app.offline.list.MapListItem
import app.offline.list.OfflineAreaListFragment
import app.offline.list.StyleMetadataCallback
import app.platform.platformModule
import app.database.LocalUserQuery
import app.database.UnreadBetweenQuery
import app.database.UserByKeyQuery
import app.database.UserMessagesQuery
import app.database.MessageQuery
import app.setup.KoinDeclarations
import com.squareup.sqldelight.db.SqlPreparedStatement as ExecuteBuilder
import app.contacts.ContactEntry
import app.main.ui.DeviceAdapter
import app.main.ui.ShowNameDialogCoroutine

import com.seldaria.beartoothmkii.SeldariaMKII
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity

import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module

// Several one-argument lambdas share this class; [kind] selects which one runs.
class DispatchLambda(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A null argument means the work finished without error; only a non-null cause is
                // recorded, as a FinalExceptionState.
                if (p1 != null)
                    (target as SingleProcessDataStore).state.value = FinalExceptionState(p1 as Throwable)
                // activeFiles is a shared collection on the companion, so the removal holds
                // activeFilesLock and is not interleaved with other code that takes that lock.
                synchronized(SingleProcessDataStore.activeFilesLock) {
                    SingleProcessDataStore.activeFiles.remove((target as SingleProcessDataStore).file().absolutePath)
                }
                return Unit
            }
            1 -> {
                // Kinds 1 and 20 both go into configure, which splits them again by kind.
                configure(p1 as KoinApplication)
                return Unit
            }
            2 -> {
                // Only values below 3200 set the flag: 3199 sets belowLimit, 3200 leaves it alone.
                // This branch only ever sets the flag and never clears it.
                if ((p1 as Int) < 3200) {
                    (target as BleManager).apply {
                        if (!belowLimit)
                            belowLimit = true
                    }
                }
                return Unit
            }
            3 -> {
                val notification = p1 as Notification
                Logger.log(app.startup.StartupStep.notifications)
                val kind = notification.content
                // Group messages notify only while broadcastState is true. User messages notify
                // only when a matching conversation entry has its second value set, and no match
                // means no notification. Every other type always notifies.
                when (kind.type) {
                    Kind.GRP_MSG -> {
                        if ((target as AppState).broadcastState)
                            target.notify(notification)
                    }
                    Kind.USER_MSG -> {
                        val match = (target as AppState).conversationStates.firstOrNull {
                            it.first == (kind.user?.id ?: true)
                        }
                        if (match != null && match.second)
                            target.notify(notification)
                    }
                    else -> {
                        (target as AppState).notify(notification)
                    }
                }
                return Unit
            }
            in 4..5 -> {
                // handle splits kinds 4 and 5 again.
                handle(p1)
                return Unit
            }
            6 -> {
                (target as OfflineAreaListFragment).apply {
                    // The selection is ignored unless the fragment is hosted by UserMapsActivity.
                    if (activity is UserMapsActivity) {
                        val mapsActivity = activity as UserMapsActivity
                        val area = (p1 as MapListItem).name
                        Log.d("SeldariaUserMapsActivity", "OfflineAreaSelected")
                        val manager = mapsActivity.mapDownloadController
                        // The metadata lookup reports its result to StyleMetadataCallback, which
                        // is given the download manager and the area name.
                        manager.tileStore.getTileRegionMetadata(area, StyleMetadataCallback(manager, area))
                    }
                }
                return Unit
            }
            7 -> {
                // The contact's id travels to ConversationActivity as the "userId" extra.
                val user = p1 as ContactEntry
                (target as UserMapsActivity).startActivity(
                    Intent(target, ConversationActivity::class.java)
                        .apply { putExtra("userId", user.id) }

                )
                return Unit
            }
            8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 -> {
                // Kinds 8 through 19 all bind parameters for a prepared statement, and bind
                // chooses the layout.
                bind(p1 as ExecuteBuilder)
                return Unit
            }
            20 -> {
                configure(p1 as KoinApplication)
                return Unit
            }
            21 -> {
                // The identity check stops a collection that contains itself from rendering itself
                // again; it prints a placeholder instead.
                return if (p1 === target)
                    "(this Collection)"
                else
                    p1.toString()
            }
            22 -> {
                p1 as KTypeProjection
                // A null variance marks a star projection. Otherwise the type's text gets an "in "
                // or "out " prefix, or no prefix when invariant; a type T with variance OUT
                // renders as "out T".
                return if (p1.variance == null) {
                    "*"
                } else {
                    val rt = p1.type
                    val str = rt.toString()
                    when (p1.variance!!) {
                        KVariance.INVARIANT -> str
                        KVariance.IN -> "in $str"
                        KVariance.OUT -> "out $str"
                    }
                }
            }
            else -> {
                // Every other kind, including 23 and above and any negative value, treats target
                // as text and returns the slice covered by the range: "abcdef" with 1..3 gives
                // "bcd".
                return (target as CharSequence).substring(p1 as IntRange)
            }
        }
    }

    private fun configure(target: KoinApplication) {
        when (kind) {
            // Kind 1 only supplies the Android context. Kind 20 first runs the configuration
            // lambda held in target, then registers the leading declarations, appModule,
            // platformModule and the trailing declarations in that order.
            1 -> target.androidContext(this.target as SeldariaMKII)
            else -> {
                (this.target as (KoinApplication) -> Unit)(target)
                target.modules(
                    module(moduleDeclaration = KoinDeclarations.leading),
                    appModule,
                    platformModule,
                    module(moduleDeclaration = KoinDeclarations.trailing),
                )
            }
        }
    }

    private fun handle(p1: Any?) {
        // Kind 4 handles a device picked on the main screen; kind 5 forwards the device to the
        // adapter's click callback.
        when (kind) {
            4 -> {
                Log.d("SeldariaMainActivity", "check first use")
                // The device is connected directly only when the IS_FIRST_USE key exists and is
                // not true. A missing key or a true value shows the name dialog on the main thread
                // instead.
                if ((target as MainActivity).preferenceStore.vault.existsObject("IS_FIRST_USE") &&
                    target.preferenceStore.vault.bool("IS_FIRST_USE") != true
                    )
                    target.getController().connectDevice(p1 as BleDevice)
                else {
                    AsyncUtils.launchOnMain { ShowNameDialogCoroutine(target, p1 as BleDevice) }
                }
            }
            else -> (target as DeviceAdapter).onDeviceClick.invoke(p1 as BleDevice)
        }
    }

    /**
     * Parameter positions start at 1 and must match the placeholders in the statement that each
     * query type prepares.
     */
    private fun bind(statement: ExecuteBuilder) {
        when (kind) {
            8, 11, 13, 14 -> {
                statement.bindString(1, (target as MessageQuery).targetUid)
            }
            9 -> {
                (target as UserMessagesQuery).let {
                    statement.bindString(1, it.firstUid)
                    statement.bindString(2, it.secondUid)
                    statement.bindString(3, it.thirdUid)
                    statement.bindString(4, it.fourthUid)
                }
            }
            10, 12 -> {
                (target as UnreadBetweenQuery).let {
                    statement.bindString(1, it.senderUid)
                    statement.bindString(2, it.targetUid)
                }
            }
            15 -> {
                // Booleans are bound as the longs 1 and 0.
                statement.bindLong(1, if ((target as LocalUserQuery).isLocal) 1L else 0L)
            }
            16, 17, 18 -> {
                statement.bindString(1, (target as UserByKeyQuery).key)
            }
            else -> {
                (target as Conversation).let {
                    // The fallback case, kind 19, binds a whole conversation row: id, name and
                    // btid, then isLocal as 1 or 0.
                    statement.bindString(1, it.id)
                    statement.bindString(2, it.name)
                    statement.bindString(3, it.btid)
                    statement.bindLong(4, if (it.isLocal) 1L else 0L)
                }
            }
        }
    }
}
