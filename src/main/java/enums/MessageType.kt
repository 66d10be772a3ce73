/*
 * Ordinals run TEXT 0, GEO 1, ACK 2 and PRESENCE 3 on the wire.
 */
package enums

/**
 * What a message carries. Messages go over the radio with their type as its ordinal, so the order
 * of the constants is part of the wire format: new types go at the end.
 */
enum class MessageType {
    TEXT,
    GEO,
    ACK,
    PRESENCE,
}
