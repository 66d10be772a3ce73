/*
 * Reacts to values from three radio streams for the settings screen, with kind choosing the
 * branch: 0 maps a battery reading to a level icon, 1 handles command responses, and any other
 * kind reacts to connection changes. For responses, the presenter holds the value the user just
 * entered. This handler copies that value into the vault only once the radio answers with status
 * "00", then asks the presenter to refresh the view.
 */
package app.settings

import util.Helpers
import app.datastore.InitializerLambda
import location.ConnectionState
import logging.Logger
import app.messaging.LogStringMessage
import app.messaging.SizeLogMessage
import app.messaging.RadioManager
import model.Conversation
import operators.AsyncUtils

class SettingsEventHandler(val presenter: SettingsPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The value is bucketed for the icon: 4100 gives 100, 3600 to 4000 gives 75 (3600
                // matches the second range first), 3200 to 3599 gives 50, and anything under 3200
                // gives 25.
                val level = (p1 as Number).toInt()
                Logger.log(SizeLogMessage(level, 1))
                val view = presenter.view
                if (view != null) {
                    AsyncUtils.launchOnMain(
                        SetDrawableSuspend(
                            view as SettingsBottomSheet,
                            if (level > 4000) 100
                                else if (level in 3800..4000 || level in 3600..3800) 75
                                else if (level in 3400..3600 || level in 3200..3400) 50
                                else if (level < 3200) 25 else 0,
                            null
                        )
                    )
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = p1 as Pair<Int, String>
                val key = pair.first
                // Any other status skips persisting and just refreshes, so the screen is redrawn
                // from the values already stored in the vault.
                val isOk = pair.second == "00"
                if (isOk) {
                    // Successful responses with keys other than 3, 4, 5, 7 and 13 fall through
                    // without any refresh.
                    when (key) {
                        3 -> {
                            if (presenter.userName != null) {
                                presenter.vault!!.set("USER_NAME", presenter.userName!!)
                                // The local user is rebuilt with the new name, keeping its id,
                                // btid and isLocal; a null user or a null vault throws here.
                                val user = (Helpers.runUseCase(presenter.getLocalUser.value) as Conversation?)!!
                                presenter.updateUser.value.update(Conversation(user.id, presenter.userName!!, user.btid, user.isLocal))
                                RadioManager.loadLocalContact()

                            }
                            presenter.refreshAndNotify()
                        }
                        4 -> {
                            Logger.log(InitializerLambda(presenter, 6))
                            if (presenter.networkId != null) {
                                presenter.vault!!.set("NETWORK_ID", presenter.networkId!!)
                            }
                            presenter.refreshAndNotify()
                        }
                        5 -> {
                            Logger.log(EncryptionLabel(enabled = true, kind = 0))
                            presenter.vault!!.set("ENCRYPTION_ENABLE", true)
                            presenter.refreshAndNotify()
                        }
                        7 -> {
                            Logger.log(EncryptionLabel(enabled = false, kind = 0))
                            presenter.vault!!.set("ENCRYPTION_ENABLE", false)
                            presenter.refreshAndNotify()
                        }
                        13 -> {
                            Logger.log(LogStringMessage.KEY_SAVED)
                            presenter.vault!!.set("ENCRYPTION_ENABLE", true)
                            if (presenter.encryptionKey != null) {
                                presenter.vault!!.set("ENCRYPTION_KEY", presenter.encryptionKey!!)
                            }
                            // The pending key is cleared after it is stored, so a later response
                            // with key 13 cannot write it again; a second refresh follows the
                            // clear.
                            presenter.refreshAndNotify()
                            presenter.encryptionKey = null
                            presenter.refreshAndNotify()
                        }
                    }
                } else presenter.refreshAndNotify()
            }
            else -> if (p1 as ConnectionState == ConnectionState.CONNECTED) presenter.publishState()
        }
    }
}
