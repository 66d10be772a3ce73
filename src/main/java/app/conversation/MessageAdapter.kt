/*
 * Renders a conversation's messages as RecyclerView rows of two kinds, text and location.
 * getItemViewType maps each item's class to a numeric code. onCreateViewHolder turns that code
 * into a shared row binding with the matching content layout nested inside it. onBindViewHolder
 * looks up the item's position in the two header sets, checks the wrap markers, and then fills in
 * the text, the status label or the location button. Both sets index into items, so they must be
 * filled for the current list before notifyDataSetChanged runs.
 */
package app.conversation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import util.Utils
import com.seldaria.beartoothmkii.android.R
import app.conversation.binding.MessageRowBinding
import databinding.GeoMessageBinding
import app.conversation.binding.TextMessageBinding
import app.conversation.model.GeoMessageItem
import app.conversation.model.MessageItem
import app.conversation.model.TextMessageItem
import java.text.SimpleDateFormat
import util.FeedHelpers

/**
 * The refresher fills items, dateHeaderPositions and timeAndNamePositions from outside. Each
 * position in the sets indexes into items.
 */
class MessageAdapter(
    val context: Context,
    val actionListener: MessageActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for getItemCount and every bind, so each position stored in the two sets must
     * be a valid index into it.
     */
    val items = arrayListOf<MessageItem>()

    /**
     * Membership is the only thing checked here, so a position left out shows no date header.
     */
    val dateHeaderPositions = mutableSetOf<Int>()

    val timeAndNamePositions: MutableSet<Int> = mutableSetOf()

    companion object {
        // Shared formatters exposed to Java as static fields through @JvmField.
        @JvmField
        val dateFormat = SimpleDateFormat("MM/dd/yyyy")

        @JvmField
        val timeFormat = SimpleDateFormat("HH:mm:ss")

        // A wrapped payload is enclosed in "%%%" markers
        @JvmStatic
        fun isWrapped(item: MessageItem): Boolean {
            // Both checks run on the same decoded string, so a payload of exactly "%%%" counts as
            // wrapped because its start and end overlap.
            val bytesString = String(item.record.data)
            return bytesString.startsWith("%%%") && bytesString.endsWith("%%%")
        }
    }

    /**
     * Passed unchanged to every holder's bindMessage, including when it is null.
     */
    var messageInfoListener: ((MessageItem) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 10 and 20 are the codes onCreateViewHolder switches on. Any other item class gives -1, which
     * reaches the IllegalStateException branch there.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TextMessageItem -> 10
            is GeoMessageItem -> 20
            else -> -1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            10 -> {
                // The content layout is inflated with attachToRoot false and then added to
                // rowBinding.container, so the row, not the parent, holds it.
                val rowBinding = MessageRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_text_msg, parent, false)
                // If rv_text_msg has no view with the id text, creating the holder throws.
                val textView = Utils.findChildViewById(R.id.text, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text))
                // Assumes the root of rv_text_msg is a ConstraintLayout, otherwise this cast
                // throws ClassCastException.
                val contentBinding = TextMessageBinding(view as ConstraintLayout, textView)
                rowBinding.container.addView(view)
                TextMessageViewHolder(this, rowBinding, parent, contentBinding)
            }
            20 -> {
                val rowBinding = MessageRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_geo_msg, parent, false)
                // Tracks the first missing view: it starts as locationDesc and becomes
                // location_view once locationDesc is found, so the exception names the correct id.
                var missingId = R.id.locationDesc
                if (Utils.findChildViewById(R.id.locationDesc, view) as TextView? != null) {
                    missingId = R.id.location_view
                    val button = Utils.findChildViewById(R.id.location_view, view) as ImageButton?
                    if (button != null) {
                        val contentBinding = GeoMessageBinding(view as ConstraintLayout, button)
                        rowBinding.container.addView(view)
                        // Returns only when both views exist. Every other path reaches the throw
                        // below.
                        return GeoMessageViewHolder(this, rowBinding, parent, contentBinding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                throw IllegalStateException("unknown View Type")
            }
        }
    }

    /**
     * Headers, wrap state and the info listener go to the holder's bindMessage. The adapter then
     * sets the message text, the status label and, for location rows, the button and description
     * itself.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is TextMessageViewHolder -> {
                // This cast relies on getItemViewType pairing TextMessageItem with
                // TextMessageViewHolder; a mismatch throws ClassCastException.
                item as TextMessageItem
                val showDate = dateHeaderPositions.contains(position)
                val showTimeAndName = timeAndNamePositions.contains(position)
                // Reads the same item as item, only through the list again.
                val isWrapped = isWrapped(items[position])

                holder.bindMessage(item, showDate, showTimeAndName, isWrapped, messageInfoListener)
                if (holder.rowBinding is MessageRowBinding) {
                    val messageText = item.textRecord
                    val inTextView = holder.contentBinding

                    // Example: data "%%%hi%%%" becomes "hi%%%" after drop and "hi" after dropLast.
                    // In this branch statusText is not set.
                    if (isWrapped) {
                        val bytesString = String(messageText.data)
                        val innerMessage = bytesString.drop(3)
                        val declassifiedText = innerMessage.dropLast(3)
                        inTextView.textView.text = declassifiedText
                    } else {
                        inTextView.textView.text = String(messageText.data)

                        val rowBinding = holder.rowBinding
                        if (rowBinding is MessageRowBinding) {
                            // showStatus and outgoing both produce the same label, and only when
                            // both are false is the status cleared.
                            val showStatus = item.showStatus
                            val outgoing = item.outgoing
                            // Recycled holders keep their old status text, so it is cleared
                            // explicitly when the item is neither a broadcast row nor outgoing.
                            if (showStatus) {
                                rowBinding.statusText.text = FeedHelpers.statusLabel(item.status)
                            } else if (outgoing) {
                                rowBinding.statusText.text = FeedHelpers.statusLabel(item.status)
                            } else {
                                rowBinding.statusText.text = ""
                            }
                        }
                    }
                }
            }
            is GeoMessageViewHolder -> {
                // This cast relies on view type 20 pairing GeoMessageItem with
                // GeoMessageViewHolder.
                item as GeoMessageItem
                val showDate = dateHeaderPositions.contains(position)
                val showTimeAndName = timeAndNamePositions.contains(position)
                val isWrapped = isWrapped(items[position])

                // Same header lookup and listener hand-off as for text rows.
                holder.bindMessage(item, showDate, showTimeAndName, isWrapped, messageInfoListener)
                val rowBinding = holder.rowBinding
                if (rowBinding is MessageRowBinding) {
                    val showStatus = item.showStatus
                    val outgoing = item.outgoing

                    if (showStatus) {
                        rowBinding.statusText.text = FeedHelpers.statusLabel(item.status)
                    } else if (outgoing) {
                        rowBinding.statusText.text = FeedHelpers.statusLabel(item.status)
                    } else {
                        rowBinding.statusText.text = ""
                    }

                    item.record.uid.startsWith("grid")
                    // A new ClickHandler is set on every bind and replaces the previous one, so a
                    // recycled button always acts on the current item.
                    val adapter = holder.adapter
                    holder.contentBinding.locationButton.setOnClickListener(
                        ClickHandler(
                            0,
                            adapter,
                            item
                        )
                    )
                    // Received locations fill in the sender's name through the format string,
                    // while sent ones use a fixed text.
                    val statusText = if (!outgoing) {
                        adapter.context.getString(R.string.location_desc_recv, item.senderName)
                    } else {
                        adapter.context.getString(R.string.location_desc_sent)
                    }
                    // onCreateViewHolder already confirmed that locationDesc exists in this
                    // layout, so the lookup finds a view.
                    holder.contentBinding.root.findViewById<TextView>(R.id.locationDesc).text = statusText
                }
            }
        }
    }
}
