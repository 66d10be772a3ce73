// Stand-in for the Mapbox bindgen factory ExpectedFactory, which is not served here; makes Expected values and errors.
package com.mapbox.bindgen

object ExpectedFactory {
    @JvmStatic
    fun <E, V> createValue(value: V): Expected<E, V> = Expected(value, null)

    @JvmStatic
    fun <E, V> createError(error: E): Expected<E, V> = Expected(null, error)
}
