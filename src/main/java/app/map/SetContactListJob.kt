/*
 * Rebuilds the contact list shown by the user maps activity from a list of conversations. Each
 * conversation becomes a ContactEntry whose category is copied from the conversation id. The
 * entries are then split on the broadcast category, and the adapter's list is replaced in place
 * and redrawn.
 */
package app.map

import android.util.Log
import app.contacts.ContactNameComparator
import app.contacts.ContactEntry
import androidx.recyclerview.widget.RecyclerView
import model.Conversation
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity

/**
 * Replaces the adapter's contacts: non-broadcast entries sorted with the ContactNameComparator, then
 * broadcast entries in their input order.
 */
class SetContactListJob(
    private val contacts: List<Conversation>,
    private val activity: UserMapsActivity
) {
    fun run() {
        Log.d("SeldariaUserMapsActivity", "user list to show ${this.contacts}")
        val adapter = (this.activity.recyclerLazy.value as RecyclerView).adapter as ContactListAdapter
        val contactsData = this.contacts
        val collectionSizeOrDefault = contactsData.size
        val contacts = ArrayList<ContactEntry>(collectionSizeOrDefault)
        for (acontact in contactsData) {
            // The category comparison below uses this copied id, so a conversation counts as
            // broadcast only when its id equals "btr-broadcast".
            contacts.add(ContactEntry(
                id = acontact.id,
                category = acontact.id,

                name = acontact.name
            ))
        }
        // Broadcast entries are kept apart and appended after the sorted contacts
        val bCasts = ArrayList<ContactEntry>()
        for (acontact in contacts) {
            if (acontact.category == "btr-broadcast") {
                bCasts.add(acontact)
            }
        }
        val others = ArrayList<ContactEntry>()
        for (acontact in contacts) {
            if (acontact.category != "btr-broadcast") {
                others.add(acontact)
            }
        }
        // sortedWith returns a new list and is stable, so entries the comparator ranks equal keep
        // their input order. Example: entries X (broadcast), B and A, where the comparator puts A
        // first, end up as A, B, X.
        val alphaOthers = others.sortedWith( ContactNameComparator(2))
        val list = alphaOthers + bCasts
        // Clearing and refilling keeps the adapter's own list object, and empty input leaves the
        // list empty. notifyDataSetChanged redraws every row because no finer change is reported.
        adapter.contacts.clear()
        adapter.contacts.addAll(list)
        adapter.notifyDataSetChanged()
    }
}
