package app.contacts

/**
 * A row of the map screen's contact list: the user's id, the id it is grouped by
 * ("btr-broadcast" for the broadcast group) and the name shown.
 */
data class ContactEntry(
    val id: String,
    val category: String,
    val name: String,
)
