package app.di

import app.datastore.SwitchLambda
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

/**
 * The Koin module of the user use cases.
 */
@Suppress("UNCHECKED_CAST")
val appModule = module(moduleDeclaration = SwitchLambda.instance15 as ModuleDeclaration)
