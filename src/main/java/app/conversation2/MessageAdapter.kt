package app.conversation2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.p_2
import com.seldaria.beartoothmkii.android.R
import app.conversation.binding.ReceivedMessageBinding
import databinding.GeoMessageBinding
import app.conversation.binding.SentMessageBinding
import app.conversation.model.GeoMessageItem
import app.conversation.model.MessageItem
import app.conversation.model.TextMessageItem
import java.text.SimpleDateFormat
import app.internal.y_2

/**
 * The refresher fills items, selectedPositions and highlightedPositions from outside. Each
 * position in the sets indexes into items.
 */
class MessageAdapter(
    val context: Context,
    val actionListener: MessageActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<MessageItem>()

    val selectedPositions = mutableSetOf<Int>()

    val highlightedPositions: MutableSet<Int> = mutableSetOf()

    companion object {
        // SimpleDateFormat holds mutable state, so these shared instances must not be used from
        // several threads at once.
        @JvmField
        val dateFormat = SimpleDateFormat("MM/dd/yyyy")

        @JvmField
        val timeFormat = SimpleDateFormat("HH:mm:ss")

        // A wrapped payload is enclosed in "%%%" markers
        @JvmStatic
        fun isWrapped(item: MessageItem): Boolean {
            // The payload is decoded with the platform default charset. "%%%hi%%%" counts as
            // wrapped, and so does a bare "%%%", because it both starts and ends with the marker.
            val bytesString = String(item.record.data)
            return bytesString.startsWith("%%%") && bytesString.endsWith("%%%")
        }
    }

    var messageInfoListener: ((MessageItem) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 10 and 20 must match the view types in onCreateViewHolder; -1 makes it throw.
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
                val h = ReceivedMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_text_msg, parent, false)
                // The lookup uses the id from com.mapbox.maps.R. If rv_text_msg has no view with
                // that id, creating the holder throws.
                val textView = p_2.k(R.id.text, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text))
                val c = SentMessageBinding(view as ConstraintLayout, textView)
                h.container.addView(view)
                SentMessageViewHolder(this, h, parent, c)
            }
            20 -> {
                val h = ReceivedMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_geo_msg, parent, false)
                // missingId tracks which lookup failed, so the exception names the first absent
                // view: locationDesc, then location_view.
                var missingId = R.id.locationDesc
                if (p_2.k(R.id.locationDesc, view) as TextView? != null) {
                    missingId = R.id.location_view
                    val button = p_2.k(R.id.location_view, view) as ImageButton?
                    if (button != null) {
                        val c = GeoMessageBinding(view as ConstraintLayout, button)
                        h.container.addView(view)
                        return ReceivedMessageViewHolder(this, h, parent, c)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                throw IllegalStateException("unknown View Type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is SentMessageViewHolder -> {
                // This cast relies on getItemViewType pairing TextMessageItem with
                // SentMessageViewHolder; a mismatch throws ClassCastException.
                item as TextMessageItem
                val isSelected = selectedPositions.contains(position)
                val isHighlighted = highlightedPositions.contains(position)
                val isWrapped = isWrapped(items[position])

                holder.bindMessage(item, isSelected, isHighlighted, isWrapped, messageInfoListener)
                if (holder.binding2 is ReceivedMessageBinding) {
                    val messageText = item.textRecord
                    val inTextView = holder.binding

                    // Wrapped text drops three characters from each end: "%%%hi%%%" shows "hi".
                    // The status text is not set on this path.
                    if (isWrapped) {
                        val bytesString = String(messageText.data)
                        val innerMessage = bytesString.drop(3)
                        val declassifiedText = innerMessage.dropLast(3)
                        inTextView.textView.text = declassifiedText
                    } else {
                        inTextView.textView.text = String(messageText.data)

                        val holderBinding_ = holder.binding2
                        if (holderBinding_ is ReceivedMessageBinding) {
                            val isEndOfCluster = item.showStatus
                            val hasGapBelow = item.outgoing
                            val templateBinding_2 = holderBinding_
                            // Recycled holders keep their old status text, so it is cleared
                            // explicitly when the item is neither end of cluster nor outgoing.
                            if (isEndOfCluster) {
                                val dateTime = y_2.Y(item.status)
                                templateBinding_2.statusText.text = dateTime
                            } else if (hasGapBelow) {
                                templateBinding_2.statusText.text = y_2.Y(item.status)
                            } else {
                                templateBinding_2.statusText.text = ""
                            }
                        }
                    }
                }
            }
            is ReceivedMessageViewHolder -> {
                // This cast relies on view type 20 pairing GeoMessageItem with
                // ReceivedMessageViewHolder.
                item as GeoMessageItem
                val isSelected = selectedPositions.contains(position)
                val isHighlighted = highlightedPositions.contains(position)
                val isWrapped = isWrapped(items[position])

                holder.bindMessage(item, isSelected, isHighlighted, isWrapped, messageInfoListener)
                val templateBinding_ = holder.binding2
                if (templateBinding_ is ReceivedMessageBinding) {
                    val isEndOfCluster = item.showStatus
                    val hasGapBelow = item.outgoing

                    if (isEndOfCluster) {
                        val dateTime = y_2.Y(item.status)
                        templateBinding_.statusText.text = dateTime
                    } else if (hasGapBelow) {
                        templateBinding_.statusText.text = y_2.Y(item.status)
                    } else {
                        templateBinding_.statusText.text = ""
                    }

                    item.record.uid.startsWith("grid")
                    val adapter = holder.adapter
                    (holder.binding.locationButton as ImageButton).setOnClickListener(
                        ClickHandler(
                            0,
                            adapter,
                            item
                        )
                    )
                    val statusText = if (!hasGapBelow) {
                        adapter.context.getString(R.string.location_desc_recv, item.senderName)
                    } else {
                        adapter.context.getString(R.string.location_desc_sent)
                    }
                    holder.binding.root.findViewById<TextView>(R.id.locationDesc).text = statusText
                }
            }
        }
    }
}
