package content

/**
 * The position a location message carries.
 */
data class MessageContent(val latitude: Double, val longitude: Double)
