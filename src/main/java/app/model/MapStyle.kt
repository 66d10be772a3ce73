/*
 * The order of the entries is fixed, because reordering them would change what an index saved
 * earlier selects.
 */
package app.model

/**
 * The map styles the style picker offers; the ordinal is the style index kept in the vault
 * (STYLE).
 */
enum class MapStyle {
    STREET,
    STREET_SATELLITE,
    SATELLITE,
}
