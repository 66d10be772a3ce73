// Stand-in for the Mapbox bindgen class Expected, which is not served here; only the members this app calls.
package com.mapbox.bindgen

/** Holds either a value or an error; ExpectedFactory makes them. */
class Expected<E, V> internal constructor(val value: V?, val error: E?) {
    val isValue: Boolean get() = error == null
    val isError: Boolean get() = error != null

    override fun toString(): String = if (isValue) "Value($value)" else "Error($error)"
}
