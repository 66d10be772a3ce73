package net.ixvevel

import kotlin.jvm.internal.Ref

/** Log message for a response packet; [type] is looked up in [ResponseCode]. */
class ResponseDescription(val id: Int, val value: String, val delay: Ref.ObjectRef<*>, val type: Int): () -> String {

    override fun invoke(): String {
        // name is null when no ResponseCode has this value, and then prints as "null".
        val name = ResponseCode.values().find { it.value == type }
        val delay = delay.element
        return "returning resp pckt $id, $name, $value, $delay"
    }
}
