/*
 * RecyclerView adapter whose rows come straight from the mutable contacts list and count map.
 * Nothing here calls a notify method, so changes to contacts or contactStates appear only when the
 * owner notifies the adapter. Row count and contents always come from the current list at bind
 * time.
 */
package app.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactEntry
import app.conversation.ClickHandler

import com.seldaria.beartoothmkii.android.R

/**
 * The map screen's contact list: each contact's name with its count of unread messages (from
 * [contactStates], by user id); a tap hands the contact to [onItemClick].
 */
class ContactListAdapter : RecyclerView.Adapter<ContactListAdapter.ContactHolder>() {
    val contacts = mutableListOf<ContactEntry>()
    val contactStates = mutableMapOf<String, Int>()
    /**
     * Read at bind time, so a callback set later reaches only rows bound after that.
     */
    var onItemClick: ((Any?) -> Any?)? = null

    class ContactHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.userName)
        val unread: TextView = view.findViewById(R.id.unreadCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder =
        ContactHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_user_list, parent, false))

    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        val contact = contacts[position]
        holder.name.text = contact.name
        // A contact missing from the map counts as 0. A count of 3 shows "3", and 0 or a negative
        // count shows an empty label.
        val unread = contactStates[contact.id] ?: 0
        holder.unread.text = if (unread > 0) unread.toString() else ""
        // A new listener is set on every bind, so a recycled view never keeps an earlier contact.
        holder.itemView.setOnClickListener(ClickHandler(4, onItemClick, contact))
    }
}
