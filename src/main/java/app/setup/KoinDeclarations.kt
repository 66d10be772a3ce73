/*
 * Both values are read once, when the object is first used. They are cast without any check of the
 * lambda's parameter types.
 */
package app.setup

import app.datastore.SwitchLambda
import org.koin.dsl.ModuleDeclaration

/**
 * The declarations of the first and last Koin modules: the single stores and services, then the
 * message use cases.
 */
@Suppress("UNCHECKED_CAST")
object KoinDeclarations {
    val leading = SwitchLambda.instance16 as ModuleDeclaration
    val trailing = SwitchLambda.instance12 as ModuleDeclaration
}
