package app.platform

import app.datastore.SwitchLambda
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

/**
 * The Koin module of what needs the Android context: the database.
 */
@Suppress("UNCHECKED_CAST")
val platformModule = module(moduleDeclaration = SwitchLambda.instance11 as ModuleDeclaration)
