/*
 * The Ref's element is read when the text is built, so the log shows the value at logging time.
 */
package diagnostics

import kotlin.jvm.internal.Ref

/**
 * A log text showing a value when it is logged; [kind] tells the call sites apart.
 */
class ValueLogMessage(private val kind: Int, private val value: Ref.ObjectRef<*>) : () -> String {
    override fun invoke(): String = "value $kind is ${value.element}"
}
