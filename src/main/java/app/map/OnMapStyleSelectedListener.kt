/*
 * Single callback that receives the MapStyle the user picked.
 */
package app.map

import app.model.MapStyle

/**
 * The screen that the map style picker tells of the chosen style.
 */
interface OnMapStyleSelectedListener {
    fun onMapStyleSelected(style: MapStyle)
}
