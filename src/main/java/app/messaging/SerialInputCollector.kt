package app.messaging

import androidx.transition.p_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.logger
import app.startup.StartupStep

/**
 * Takes the serial stream one byte at a time as two hex digits. All parser state lives in
 * RadioManager, so bytes must arrive in order from a single collector.
 */
object SerialInputCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val byte = value // One byte as a two-digit hex string
        logger.debug(LogMessageSupplier(byte, 1))

        // In command mode every byte goes to the reply buffer and the return below skips frame
        // parsing, so hexBuilder must be non-null while this flag is set.
        if (RadioManager.commandModeEntered) {
            // Use a StringBuilder to accumulate the entire response
            logger.debug(ServiceLogMessage.transparentModeEntered)
            RadioManager.hexBuilder!!.append(byte)
            val response = RadioManager.hexBuilder!!.toString()

            // Check if the response includes "OK" (ASCII "4F 4B" is "OK")
            if (response.contains("4F4B0D")) {
                logger.debug(ServiceLogMessage.containsOk)

            // The buffer is reset only after a reply containing OK and carriage return, so a
            // partial reply keeps growing across calls.
            RadioManager.hexBuilder = StringBuilder()
            logger.debug(ServiceLogMessage.transparentMode)
            // Check if it was just exited
            if (RadioManager.commandModeExited) {
                logger.debug(ServiceLogMessage.okPlusCommand)
                RadioManager.commandModeExited = false
                // Send ATAP command
                RadioManager.ioScope!!.launch { RadioManager.write("ATAP 2 \r") }
            }
            if (RadioManager.isLowPower) {
                logger.debug(ServiceLogMessage.okAtapCommand)
                RadioManager.isLowPower = false
                // Send ATWR command
                RadioManager.ioScope!!.launch { RadioManager.write("ATWR \r") }
            }
            if (RadioManager.isLinkUp) {
                logger.debug(ServiceLogMessage.okWriteCommand)
                RadioManager.isLinkUp = false
                // Send ATCN command
                RadioManager.ioScope!!.launch { RadioManager.write("ATCN \r") }
            }
            if (RadioManager.isSecure) {
                logger.debug(ServiceLogMessage.exitedCommandMode)
                RadioManager.isSecure = false
                RadioManager.loadLocalContact()
                logger.debug(StartupStep.deviceConfigure)
                // From here on, later bytes go to frame parsing. This happens only in the last
                // step.
                RadioManager.commandModeEntered = false
                val nodeId: String
                val isEncryptionEnabled: Boolean
                val encryptionKey: String?
                if (RadioManager.vault == null) {
                    logger.debug(StartupStep.storeMissing)
                    // These values are also the fallbacks when a vault entry is missing or null.
                    nodeId = "5150"
                    isEncryptionEnabled = false
                    encryptionKey = null
                } else {
                    logger.debug(StartupStep.valuesRead)
                    val vault = RadioManager.vault!!

                    // Check if keys exist using the existsObject method
                    val networkidEntryExists = vault!!.existsObject("NETWORK_ID")
                    val enableEntryExists = vault!!.existsObject("ENCRYPTION_ENABLE")
                    val keyEntryExists = vault!!.existsObject("ENCRYPTION_KEY")

                    // Get the values if they exist, else use defaults
                    nodeId = if (networkidEntryExists) {
                        vault!!.string("NETWORK_ID") ?: "5150"
                    } else {
                        "5150"
                    }

                    isEncryptionEnabled = if (enableEntryExists) {
                        vault!!.bool("ENCRYPTION_ENABLE") ?: false
                    } else {
                        false
                    }

                    // The key can stay null even when encryption is enabled.
                    encryptionKey = if (keyEntryExists) {
                        vault!!.string("ENCRYPTION_KEY")
                    } else {
                        null
                    }

                    // Only update vault if currentUser is not null
                    if (RadioManager.currentUser != null) {
                        logger.debug(StartupStep.valuesWrite)
                        vault!!.set("NETWORK_ID", nodeId)
                        vault!!.set("ENCRYPTION_ENABLE", isEncryptionEnabled)

                        // Skipping a null key means set never receives null.
                        if (encryptionKey != null) {
                            vault!!.set("ENCRYPTION_KEY", encryptionKey)
                        }

                        vault!!.set("USER_NAME", RadioManager.currentUser!!.name)
                        logger.debug(StartupStep.settingNow)

                        // The sync runs only here, so it needs both a vault and a current user.
                        val startupCoroutine =
                            RadioManager.StartupSyncCoroutine(
                                nodeId,
                                isEncryptionEnabled,
                                encryptionKey
                            )
                        // Wrapped so a failure in the sync is logged instead of escaping into
                        // ioScope.
                        RadioManager.ioScope!!.launch(
                            block = CatchingCoroutine(
                            startupCoroutine
                        )
                        )
                    }
                }

            }
            }
            return
        }

        when {
            // Handle special sequence
            byte == "7E" -> {
                // Check if there's no online packet
                if (RadioManager.unusedCounter == 0) {
                    // A 7E with no frame in progress starts one: the buffer is emptied and begins
                    // with this 7E.
                    RadioManager.unusedCounter = 1
                    if (RadioManager.logBuilder!!.isNotEmpty()) {
                        RadioManager.logBuilder!!.clear()
                    }
                    RadioManager.logBuilder!!.append(byte)
                } else {
                    // A 7E mid-frame means the previous frame never completed. Its bytes are
                    // passed on as they stand, then a new frame starts with this 7E.
                    val bytes = RadioManager.logBuilder.toString()

                    val messageBytes = p_2.b(bytes)
                    RadioManager.handleFrame(messageBytes)

                    // Clear enabled flag
                    RadioManager.isEnabled = false

                    // Prepare to capture the next sequence
                    RadioManager.logBuilder!!.clear()
                    RadioManager.unusedCounter = 1
                    RadioManager.logBuilder!!.append(byte)
                }
                // Reset the checksum
                RadioManager.checksum = 0
            }
            // These bytes only count at one position. That is right after six hex digits (three
            // bytes, 7E first), or eight when a 7D is among them. Anywhere else they are just
            // appended.
            byte in listOf("88", "8B", "90", "97") && RadioManager.unusedCounter == 1 -> {
                // Handle specific sequences
                    if (RadioManager.logBuilder!!.toString()
                            .contains("7D") && RadioManager.logBuilder.toString().length == 8
                    ) {
                        // Handle the special match case
                        RadioManager.isEnabled = true
                        RadioManager.logBuilder!!.append(byte)
                        if (RadioManager.checksumMatches(byte.toInt(16))) {
                            // Only a matching checksum plus a true result from handleFrame resets
                            // the parser. Otherwise bytes keep accumulating until the next 7E.
                            if (RadioManager.handleFrame(
                                    p_2.b(RadioManager.logBuilder!!.toString())
                                )) {
                                RadioManager.unusedCounter = 0
                                RadioManager.isEnabled = false
                                RadioManager.logBuilder!!.clear()
                                RadioManager.checksum = 0
                            }
                        }
                    } else if (!RadioManager.logBuilder.toString()
                            .contains("7D") && RadioManager.logBuilder!!.toString().length == 6
                    ) {
                        // Handle the match case with length 6 and no 7D
                        RadioManager.isEnabled = true
                        RadioManager.logBuilder!!.append(byte)
                        if (RadioManager.checksumMatches(byte.toInt(16))) {
                            if (RadioManager.handleFrame(
                                    p_2.b(RadioManager.logBuilder!!.toString())
                                )) {
                                RadioManager.unusedCounter = 0
                                RadioManager.isEnabled = false
                                RadioManager.logBuilder!!.clear()
                                RadioManager.checksum = 0
                            }
                        }
                    } else {
                        // General handling of the special sequence
                        RadioManager.logBuilder!!.append(byte)
                        if (RadioManager.isEnabled) {
                            // Checksum or other processing

                            if (RadioManager.checksumMatches(byte.toInt(16)) &&
                                RadioManager.handleFrame(p_2.b(RadioManager.logBuilder!!.toString()))) {
                                RadioManager.unusedCounter = 0
                                RadioManager.isEnabled = false
                                RadioManager.logBuilder!!.clear()
                                RadioManager.checksum = 0
                            }
                        }
                    }
            }
            // Handle 7D sequence
            byte == "7D" -> {
                // 7D marks the next byte as escaped. The buffer keeps the raw 7D.
                if (RadioManager.isEnabled) {
                    RadioManager.isBusy = true
                }
                RadioManager.logBuilder!!.append(byte)
            }
            else -> {
                // General handling of other situations
                if (RadioManager.isEnabled) {
                    if (RadioManager.isBusy) {
                        when (byte) {
                            "31", "33", "5D", "5E" -> {
                                // Escaped bytes are restored by XOR with 0x20, e.g. 5E -> 7E, 5D
                                // -> 7D, 31 -> 11, 33 -> 13.
                                val temp = byte.toInt(16) xor Integer.valueOf("20", 16).toInt()
                                val unescaped = p_2.q(temp)
                                // The raw escaped byte is buffered, while the restored value goes
                                // to checksumMatches.
                                RadioManager.logBuilder!!.append(byte)
                                if (RadioManager.checksumMatches(unescaped.toInt(16))) {
                                    if (RadioManager.handleFrame(
                                            p_2.b(RadioManager.logBuilder!!.toString())
                                        )) {
                                        RadioManager.unusedCounter = 0
                                        RadioManager.isEnabled = false
                                        RadioManager.logBuilder!!.clear()
                                        RadioManager.checksum = 0
                                    }
                                }
                                // Cleared whether or not the frame completed, so only the one byte
                                // after each 7D is unescaped.
                                RadioManager.isBusy = false
                            }
                            else -> {
                                // Any other byte after 7D is taken literally: 0x7D and then this
                                // byte both go to checksumMatches.
                                RadioManager.isBusy = false
                                RadioManager.logBuilder!!.append(byte)
                                byte.toInt(16)
                                RadioManager.checksumMatches("7D".toInt(16))
                                if (RadioManager.checksumMatches(byte.toInt(16))) {
                                    if (RadioManager.handleFrame(
                                            p_2.b(RadioManager.logBuilder!!.toString())
                                        )) {
                                        RadioManager.unusedCounter = 0
                                        RadioManager.isEnabled = false
                                        RadioManager.logBuilder!!.clear()
                                        RadioManager.checksum = 0
                                    }
                                }
                            }
                        }
                    } else {
                        // Handling when not busy
                        RadioManager.logBuilder!!.append(byte)
                        if (RadioManager.checksumMatches(byte.toInt(16))) {
                            if (RadioManager.handleFrame(
                                    p_2.b(RadioManager.logBuilder!!.toString())
                                )) {
                                RadioManager.unusedCounter = 0
                                RadioManager.isEnabled = false
                                RadioManager.logBuilder!!.clear()
                                RadioManager.checksum = 0
                            }
                        }
                    }
                } else {
                    // Until the byte after the header arrives, bytes are only buffered and never
                    // checksummed.
                    RadioManager.logBuilder!!.append(byte)
                }
            }

        }



    }
}
