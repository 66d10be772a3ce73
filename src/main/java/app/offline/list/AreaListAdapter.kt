/*
 * Shows a list of MapListItem entries as Android list rows. It inflates rv_offline_area_list only
 * when no recycled view is passed in, and keeps an OfflineAreaTitleHolder in the row's tag. Each
 * row shows the item's name, and a tap passes that item to listener.
 */
package app.offline.list

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.seldaria.beartoothmkii.android.R

class AreaListAdapter(
    context: Context,
    val mapList: List<MapListItem>
) : ArrayAdapter<MapListItem>(
    context, 0, mapList

) {

    /**
     * Called with the tapped MapListItem; while it is null, taps do nothing.
     */
    var listener: ((Any?) -> Any?)? = null



    companion object { const val NO_FLAGS = 0 }

    override fun getCount(): Int =
        mapList.size

    override fun getItem(position: Int): MapListItem =
        mapList[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        Log.d("SeldariaAreaListAdapter", "maplist is $mapList")
        val viewHolder: OfflineAreaTitleHolder
        val itemView: View
        if (convertView == null) {
            itemView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater).inflate(
                        R.layout.rv_offline_area_list,
                        parent,
                        false
                    )
            // The holder is stored in the tag so that a recycled row can reuse it at the else
            // branch without looking up its views again.
            viewHolder = OfflineAreaTitleHolder(itemView).also { holder -> itemView.tag = holder }
        } else {
            itemView = convertView
            viewHolder = convertView.tag as OfflineAreaTitleHolder
        }

        val map = mapList[position]
        val mapTitle: String? = map.name

        viewHolder.titleText.text = mapTitle

        // listener is read at click time, so a listener set after the rows are shown still
        // receives taps.
        itemView.setOnClickListener { listener?.invoke(map) }
        return itemView
    }
}
