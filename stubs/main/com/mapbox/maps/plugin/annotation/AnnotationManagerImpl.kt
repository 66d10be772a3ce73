// Stand-in for the Mapbox Maps SDK v11 class AnnotationManagerImpl, which is not served here; only the members this
// app calls. It keeps the created annotations in a list; nothing is drawn.
package com.mapbox.maps.plugin.annotation

abstract class AnnotationManagerImpl<T, S> {
    private val list = ArrayList<T>()

    val annotations: List<T>
        get() = list

    protected abstract fun build(option: S): T

    fun create(option: S): T {
        val annotation = build(option)
        list.add(annotation)
        return annotation
    }

    /** The annotation is changed in place by its setters; a known one keeps its place in the list. */
    fun update(annotation: T) {
        val index = list.indexOf(annotation)
        if (index >= 0) list[index] = annotation
    }
}
