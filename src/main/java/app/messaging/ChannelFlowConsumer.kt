/*
 * Feeds each hex byte read from the radio's serial flow to SerialInputCollector.
 */
package app.messaging

import app.serial.readHexFlow

suspend fun ChannelFlowConsumer() {
    RadioManager.uartHex.readHexFlow().collect(SerialInputCollector)
}
