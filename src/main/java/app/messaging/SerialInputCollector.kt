/*
 * Consumes the radio's serial input one byte at a time as two-digit hex text, keeping all state in
 * RadioManager. In command mode, bytes gather in replyBuilder until an OK reply appears; each OK
 * clears one awaiting flag and launches the next AT command, and the exit OK reads settings from
 * the vault and launches startup sync. Otherwise bytes build a frame in frameBuilder opened by 7E,
 * with 7D marking an escape, and the frame goes to handleFrame as soon as a byte passes
 * checksumMatches. frameInProgress, frameTypeSeen, escapePending and checksum carry parser state
 * between calls.
 */
package app.messaging

import util.Utils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger
import app.startup.StartupStep

object SerialInputCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val byte = value // One byte as a two-digit hex string
        Logger.debug(LogMessageSupplier(byte, 1))

        // In command mode every byte goes to the reply buffer and the return below skips frame
        // parsing, so replyBuilder must be non-null while this flag is set.
        if (RadioManager.inCommandMode) {
            // Use a StringBuilder to accumulate the entire response
            Logger.debug(ServiceLogMessage.transparentModeEntered)
            // The reply is kept as concatenated hex with no separators, so bytes 4F, 4B, 0D become
            // "4F4B0D".
            RadioManager.replyBuilder!!.append(byte)
            val response = RadioManager.replyBuilder!!.toString()

            // Check if the response includes "OK" (ASCII "4F 4B" is "OK")
            if (response.contains("4F4B0D")) {
                // The whole buffer is searched, so bytes that came before the OK in the same reply
                // do not prevent the match.
                Logger.debug(ServiceLogMessage.containsOk)

            // Emptied as soon as OK is seen, so the next command's reply is matched on its own and
            // each OK is acted on once.
            RadioManager.replyBuilder = StringBuilder()
            Logger.debug(ServiceLogMessage.transparentMode)
            // Check if the OK answers +++
            if (RadioManager.awaitingCommandModeOk) {
                // Flags are tested in command order and each branch clears its own flag before
                // launching the next write on ioScope, so emit never waits for it; no branch sets
                // the following flag, so the chain continues only if that flag is already set.
                Logger.debug(ServiceLogMessage.okPlusCommand)
                RadioManager.awaitingCommandModeOk = false
                // Send ATAP command
                RadioManager.ioScope.launch { RadioManager.write("ATAP 2 \r") }
            }
            if (RadioManager.awaitingApOk) {
                Logger.debug(ServiceLogMessage.okAtapCommand)
                RadioManager.awaitingApOk = false
                // Send ATWR command
                RadioManager.ioScope.launch { RadioManager.write("ATWR \r") }
            }
            if (RadioManager.awaitingWriteOk) {
                Logger.debug(ServiceLogMessage.okWriteCommand)
                RadioManager.awaitingWriteOk = false
                // Send ATCN command
                RadioManager.ioScope.launch { RadioManager.write("ATCN \r") }
            }
            if (RadioManager.awaitingExitOk) {
                // The exit OK ends command mode: once inCommandMode is cleared, later bytes skip
                // this block and reach the frame parser.
                Logger.debug(ServiceLogMessage.exitedCommandMode)
                RadioManager.awaitingExitOk = false
                RadioManager.loadLocalContact()
                Logger.debug(StartupStep.deviceConfigure)
                RadioManager.inCommandMode = false
                val nodeId: String
                val isEncryptionEnabled: Boolean
                val encryptionKey: String?
                if (RadioManager.vault == null) {
                    // With no vault the defaults are used, and neither the write-back nor startup
                    // sync happens, since both sit in the vault branch.
                    Logger.debug(StartupStep.storeMissing)
                    nodeId = "5150"
                    isEncryptionEnabled = false
                    encryptionKey = null
                } else {
                    Logger.debug(StartupStep.valuesRead)
                    val vault = RadioManager.vault!!

                    // Check if keys exist using the existsObject method
                    val networkidEntryExists = vault.existsObject("NETWORK_ID")
                    val enableEntryExists = vault.existsObject("ENCRYPTION_ENABLE")
                    val keyEntryExists = vault.existsObject("ENCRYPTION_KEY")

                    // Get the values if they exist, else use defaults
                    nodeId = if (networkidEntryExists) {
                        // An entry that exists but reads back null falls back to the same default
                        // as a missing one.
                        vault.string("NETWORK_ID") ?: "5150"
                    } else {
                        "5150"
                    }

                    isEncryptionEnabled = if (enableEntryExists) {
                        vault.bool("ENCRYPTION_ENABLE") ?: false
                    } else {
                        false
                    }

                    encryptionKey = if (keyEntryExists) {
                        // The key has no default: a missing or null entry leaves it null, and then
                        // no key is written back below.
                        vault.string("ENCRYPTION_KEY")
                    } else {
                        null
                    }

                    // Only update vault if currentUser is not null
                    if (RadioManager.currentUser != null) {
                        // Writing back the values just read stores any defaults in the vault; with
                        // no current user nothing is written and startup sync is not launched.
                        Logger.debug(StartupStep.valuesWrite)
                        vault.set("NETWORK_ID", nodeId)
                        vault.set("ENCRYPTION_ENABLE", isEncryptionEnabled)

                        if (encryptionKey != null) {
                            vault.set("ENCRYPTION_KEY", encryptionKey)
                        }

                        vault.set("USER_NAME", RadioManager.currentUser!!.name)
                        Logger.debug(StartupStep.settingNow)

                        // startupSync yields a suspend block that is launched on ioScope through
                        // CatchingCoroutine, so an exception in it is logged rather than
                        // propagated to ioScope.
                        val startupCoroutine =
                            RadioManager.startupSync(
                                nodeId,
                                isEncryptionEnabled,
                                encryptionKey
                            )
                        RadioManager.ioScope.launch(
                            block = CatchingCoroutine(
                            startupCoroutine
                        )
                        )
                    }
                }

            }
            }
            // Command-mode bytes never reach the frame parser, including the one that completes
            // the exit OK.
            return
        }

        when {
            // Handle special sequence
            byte == "7E" -> {
                // Check that no frame is in progress
                if (RadioManager.frameInProgress == 0) {
                    // A 7E with no frame open starts one: leftover bytes are discarded and the
                    // buffer begins with the delimiter.
                    RadioManager.frameInProgress = 1
                    if (RadioManager.frameBuilder!!.isNotEmpty()) {
                        RadioManager.frameBuilder!!.clear()
                    }
                    RadioManager.frameBuilder!!.append(byte)
                } else {
                    // A 7E while a frame is open flushes it: everything since the previous 7E goes
                    // to handleFrame regardless of checksum, and the result is ignored.
                    val bytes = RadioManager.frameBuilder.toString()

                    val messageBytes = Utils.hexToBytes(bytes)
                    RadioManager.handleFrame(messageBytes)

                    // Clear the frame-type flag
                    RadioManager.frameTypeSeen = false

                    // Prepare to capture the next sequence
                    RadioManager.frameBuilder!!.clear()
                    // frameInProgress stays 1 and the new 7E is kept, so consecutive frames are
                    // each flushed by the next delimiter.
                    RadioManager.frameInProgress = 1
                    RadioManager.frameBuilder!!.append(byte)
                }
                // Reset the checksum
                RadioManager.checksum = 0
            }
            // These values count as the frame-type byte only after three buffered bytes (6 hex
            // chars, e.g. 7E 00 05), or 8 chars when a 7D is among them; elsewhere in an open
            // frame they are appended as data, and with no frame open they fall to the final else.
            byte in listOf("88", "8B", "90", "97") && RadioManager.frameInProgress == 1 -> {
                // Handle specific sequences
                    if (RadioManager.frameBuilder!!.toString()
                            .contains("7D") && RadioManager.frameBuilder.toString().length == 8
                    ) {
                        // Handle the special match case
                        RadioManager.frameTypeSeen = true
                        RadioManager.frameBuilder!!.append(byte)
                        // The type byte is itself passed to checksumMatches; only if that and
                        // handleFrame both return true does the parser reset, otherwise the frame
                        // stays open and keeps collecting.
                        if (RadioManager.checksumMatches(byte.toInt(16))) {
                            if (RadioManager.handleFrame(
                                    Utils.hexToBytes(RadioManager.frameBuilder!!.toString())
                                )) {
                                RadioManager.frameInProgress = 0
                                RadioManager.frameTypeSeen = false
                                RadioManager.frameBuilder!!.clear()
                                RadioManager.checksum = 0
                            }
                        }
                    } else if (!RadioManager.frameBuilder.toString()
                            .contains("7D") && RadioManager.frameBuilder!!.toString().length == 6
                    ) {
                        // Handle the match case with length 6 and no 7D
                        RadioManager.frameTypeSeen = true
                        RadioManager.frameBuilder!!.append(byte)
                        if (RadioManager.checksumMatches(byte.toInt(16))) {
                            if (RadioManager.handleFrame(
                                    Utils.hexToBytes(RadioManager.frameBuilder!!.toString())
                                )) {
                                RadioManager.frameInProgress = 0
                                RadioManager.frameTypeSeen = false
                                RadioManager.frameBuilder!!.clear()
                                RadioManager.checksum = 0
                            }
                        }
                    } else {
                        // General handling of the special sequence
                        RadioManager.frameBuilder!!.append(byte)
                        // Until a type byte has been seen, these values are only buffered;
                        // checksumming starts with the type byte.
                        if (RadioManager.frameTypeSeen) {
                            // Checksum or other processing

                            if (RadioManager.checksumMatches(byte.toInt(16)) &&
                                RadioManager.handleFrame(Utils.hexToBytes(RadioManager.frameBuilder!!.toString()))) {
                                RadioManager.frameInProgress = 0
                                RadioManager.frameTypeSeen = false
                                RadioManager.frameBuilder!!.clear()
                                RadioManager.checksum = 0
                            }
                        }
                    }
            }
            // Handle 7D sequence
            byte == "7D" -> {
                // 7D arms the escape only after the type byte; it is buffered raw, so handleFrame
                // receives the escaped form, and it is not passed to checksumMatches here, leaving
                // the next byte to decide how it counts.
                if (RadioManager.frameTypeSeen) {
                    RadioManager.escapePending = true
                }
                RadioManager.frameBuilder!!.append(byte)
            }
            else -> {
                // General handling of other situations
                if (RadioManager.frameTypeSeen) {
                    if (RadioManager.escapePending) {
                        when (byte) {
                            "31", "33", "5D", "5E" -> {
                                // One of the four escaped values: it is XORed with 0x20 for the
                                // checksum, e.g. 5E gives 7E and 33 gives 13, while the raw byte
                                // is what gets buffered.
                                val temp = byte.toInt(16) xor Integer.valueOf("20", 16).toInt()
                                val unescaped = Utils.toHexString(temp)
                                RadioManager.frameBuilder!!.append(byte)
                                if (RadioManager.checksumMatches(unescaped.toInt(16))) {
                                    if (RadioManager.handleFrame(
                                            Utils.hexToBytes(RadioManager.frameBuilder!!.toString())
                                        )) {
                                        RadioManager.frameInProgress = 0
                                        RadioManager.frameTypeSeen = false
                                        RadioManager.frameBuilder!!.clear()
                                        RadioManager.checksum = 0
                                    }
                                }
                                RadioManager.escapePending = false
                            }
                            else -> {
                                // Any other byte after 7D is not an escape: 7D itself is passed to
                                // checksumMatches with its result discarded, then this byte is
                                // checked.
                                RadioManager.escapePending = false
                                RadioManager.frameBuilder!!.append(byte)
                                byte.toInt(16)
                                RadioManager.checksumMatches("7D".toInt(16))
                                if (RadioManager.checksumMatches(byte.toInt(16))) {
                                    if (RadioManager.handleFrame(
                                            Utils.hexToBytes(RadioManager.frameBuilder!!.toString())
                                        )) {
                                        RadioManager.frameInProgress = 0
                                        RadioManager.frameTypeSeen = false
                                        RadioManager.frameBuilder!!.clear()
                                        RadioManager.checksum = 0
                                    }
                                }
                            }
                        }
                    } else {
                        // Handling when no escape is pending
                        RadioManager.frameBuilder!!.append(byte)
                        // With no escape pending, every byte after the type byte is checked, so
                        // the frame ends at the first byte that passes both checksumMatches and
                        // handleFrame.
                        if (RadioManager.checksumMatches(byte.toInt(16))) {
                            if (RadioManager.handleFrame(
                                    Utils.hexToBytes(RadioManager.frameBuilder!!.toString())
                                )) {
                                RadioManager.frameInProgress = 0
                                RadioManager.frameTypeSeen = false
                                RadioManager.frameBuilder!!.clear()
                                RadioManager.checksum = 0
                            }
                        }
                    }
                } else {
                    // Before a type byte, bytes are only buffered; with no frame open they sit in
                    // frameBuilder until the next 7E clears it.
                    RadioManager.frameBuilder!!.append(byte)
                }
            }

        }



    }
}
