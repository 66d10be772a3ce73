package app.datastore

import android.content.Intent
import android.util.Log

import ble.BleManager
import app.ble.DeviceItem
import app.ble.EventRecorder
import app.conversation.Conversation
import app.coroutines.launchTask
import app.inject.DeviceRepository
import app.database.Kind
import app.database.Notification
import app.di.appModule
import app.offline.list.MapListItem
import app.offline.list.OfflineAreaListFragment
import app.offline.list.OfflineAreaListFragment.OfflineAreaListener
import app.offline.list.StyleMetadataCallback
import app.platform.platformModule
import app.database.LocalUserQuery
import app.database.UnreadBetweenQuery
import app.database.UserByKeyQuery
import app.database.UserMessagesQuery
import app.queries.UserQuery
import app.setup.KoinDeclarations
import app.sql.ExecuteBuilder
import app.userlist.MapDownloadedEvent
import app.users.FirstUseTask
import app.users.UserDeviceAdapter

import com.seldaria.beartoothmkii.SeldariaMKII
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity

import kotlin.jvm.internal.r0_2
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
                // The failure state is set only for a non-null cause, but the cache entry is
                // removed either way.
                if (p1 != null)
                    (target as StyleViewModel).state.value = FinalExceptionState(p1 as Throwable)
                synchronized(StyleViewModel.lock) {
                    StyleViewModel.cache.remove((target as StyleViewModel).file().absolutePath)
                }
                return Unit
            }
            1 -> {
                configure(p1 as KoinApplication)
                return Unit
            }
            2 -> {
                // Readings at or above 3200 never clear the flag; it is only ever set here.
                if ((p1 as Int) < 3200) {
                    (target as BleManager).apply {
                        if (!belowLimit)
                            belowLimit = true
                    }
                }
                return Unit
            }
            3 -> {
                val n = p1 as Notification
                EventRecorder.record(AppEvents.notificationReceived)
                val kind = n.content
                // Group messages need groupEnabled, user messages need a matching settings entry
                // whose second is true, and any other type always notifies.
                when (kind.type) {
                    Kind.GRP_MSG -> {
                        if ((target as DeviceRepository).groupEnabled)
                            target.notify(n)
                    }
                    Kind.USER_MSG -> {
                        val match = (target as DeviceRepository).userNotificationSettings.firstOrNull {
                            it.first == (kind.user?.id ?: true)
                        }
                        // No matching entry means no notification.
                        if (match != null && match.second)
                            target.notify(n)
                    }
                    else -> {
                        (target as DeviceRepository).notify(n)
                    }
                }
                return Unit
            }
            in 4..5 -> {
                handle(p1)
                return Unit
            }
            6 -> {
                (target as OfflineAreaListFragment).apply {
                    if (activity is UserMapsActivity) {
                        // The cast to OfflineAreaListener is redundant beside the UserMapsActivity
                        // check.
                        val m = (activity as OfflineAreaListener) as UserMapsActivity
                        val area = (p1 as MapListItem).name
                        Log.d("SeldariaUserMapsActivity", "OfflineAreaSelected")
                        val manager = m.offlineManager
                        manager.tileStore.getTileRegionMetadata(area, StyleMetadataCallback(manager, area))
                    }
                }
                return Unit
            }
            7 -> {
                val user = p1 as MapDownloadedEvent
                (target as UserMapsActivity).startActivity(
                    Intent((target as UserMapsActivity), ConversationActivity::class.java)
                        .apply { putExtra("userId", user.userId) }
                )
                return Unit
            }
            8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 -> {
                bind(p1 as ExecuteBuilder)
                return Unit
            }
            20 -> {
                configure(p1 as KoinApplication)
                return Unit
            }
            21 -> {
                // Printing a collection that contains itself would recurse without end.
                return if (p1 === target)
                    "(this Collection)"
                else
                    p1.toString()
            }
            22 -> {
                p1 as KTypeProjection
                // A null variance marks a star projection.
                return if (p1.variance == null) {
                    "*"
                } else {
                    val rt = p1.type
                    val ref = rt as? r0_2
                    val str = ref?.a(true) ?: rt.toString()
                    when (p1.variance!!) {
                        KVariance.INVARIANT -> str
                        KVariance.IN -> "in $str"
                        KVariance.OUT -> "out $str"
                    }
                }
            }
            else -> {
                // Slices the target text by the IntRange given as the argument.
                return (target as CharSequence).substring(p1 as IntRange)
            }
        }
    }

    private fun configure(target: KoinApplication) {
        when (kind) {
            // Kind 1 only supplies the Android context; kind 20 runs the stored lambda, then
            // registers modules.
            1 -> target.androidContext(this.target as SeldariaMKII)
            else -> {
                (this.target as (KoinApplication) -> Unit)(target)
                // Module order is leading declarations, app, platform, then trailing declarations.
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
        when (kind) {
            4 -> {
                Log.d("SeldariaMainActivity", "check first use")
                // Goes straight to the controller only when IS_FIRST_USE exists and is not true; a
                // missing or true flag runs the first-use task.
                if ((target as MainActivity).prefs.vault.existsObject("IS_FIRST_USE") &&
                    target.prefs.vault.bool("IS_FIRST_USE") != true
                    )
                    target.getController().handle(p1 as DeviceItem)
                else {
                    launchTask(FirstUseTask(target, p1 as DeviceItem, null))
                }
            }
            else -> (target as UserDeviceAdapter).onDeviceClick(p1 as DeviceItem)
        }
    }

    private fun bind(param1: ExecuteBuilder) {
        when (kind) {
            8, 11, 13, 14 -> {
                // Bind positions are 1-based and must match the placeholder order in each query.
                param1.bindString(1, (target as UserQuery).id)
            }
            9 -> {
                (target as UserMessagesQuery).let {
                    param1.bindString(1, it.firstUid)
                    param1.bindString(2, it.secondUid)
                    param1.bindString(3, it.thirdUid)
                    param1.bindString(4, it.fourthUid)
                }
            }
            10, 12 -> {
                (target as UnreadBetweenQuery).let {
                    param1.bindString(1, it.senderUid)
                    param1.bindString(2, it.targetUid)
                }
            }
            15 -> {
                // Booleans are bound as 1 or 0.
                param1.bindLong(1, if ((target as LocalUserQuery).googleAccountEnabled) 1L else 0L)
            }
            16, 17, 18 -> {
                param1.bindString(1, (target as UserByKeyQuery).key)
            }
            else -> {
                (target as Conversation).let {
                    param1.bindString(1, it.id)
                    param1.bindString(2, it.userId)
                    param1.bindString(3, it.text)
                    param1.bindLong(4, if (it.read) 1L else 0L)
                }
            }
        }
    }
}
