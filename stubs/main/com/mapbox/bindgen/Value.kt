// Stand-in for the Mapbox bindgen class Value, which is not served here; only the members this app calls.
package com.mapbox.bindgen

/** Wraps a String, a Double or a map of Values; contents gives the wrapped object back. */
class Value {
    val contents: Any

    constructor(value: String) {
        contents = value
    }

    constructor(value: Double) {
        contents = value
    }

    constructor(value: HashMap<String, Value>) {
        contents = value
    }

    override fun toString(): String = contents.toString()
}
