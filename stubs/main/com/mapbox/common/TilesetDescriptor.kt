// Stand-in for the Mapbox Common SDK class TilesetDescriptor, which is not served here; it keeps the options it was made from.
package com.mapbox.common

class TilesetDescriptor(val styleURI: String?, val minZoom: Byte, val maxZoom: Byte)
