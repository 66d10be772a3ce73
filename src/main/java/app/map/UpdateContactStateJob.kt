/*
 * Records a state value for one contact in the user maps list adapter and redraws the list.
 */
package app.map

import androidx.recyclerview.widget.RecyclerView
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity

class UpdateContactStateJob(
    private val activity: UserMapsActivity,
    private val contactState: Int,
    private val contactId: String
) {
    fun run() {
        val adapter = (this.activity.recyclerLazy.value as RecyclerView).adapter as ContactListAdapter

        val contactStates = adapter.contactStates
        // Both branches leave contactStates[contactId] equal to contactState, so a repeated id
        // overwrites its old value instead of adding an entry.
        if (contactStates.containsKey(this.contactId)) {
            contactStates.replace(this.contactId, this.contactState)
        } else {
            contactStates.put(this.contactId, this.contactState)
        }
        // The whole list is redrawn, not only the changed row.
        adapter.notifyDataSetChanged()
    }
}
