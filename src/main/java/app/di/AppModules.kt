package app.di

import org.koin.dsl.module

/**
 * Loading this Koin module adds no definitions to the container.
 */
val appModule = module {

}
