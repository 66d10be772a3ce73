package app.inject2

import android.content.Context
import androidx.fragment.app.n_2
import androidx.transition.p_2
import cache.CachedProvider
import checks.Checks
import contexts.Contexts
import creation.CreationFactory
import defaults.Defaults
import java.io.Closeable
import kotlin.jvm.internal.y_2
import module.StoreDependencyFactory
import module.StoreFactory
import provider.Provider
import registry.RegistryFactory
import schedule.ScheduleFactory
import storage.ClosableStore

/**
 * Builds the provider graph once at construction. close() releases only the store behind
 * resourceProvider.
 */
class AppComponent(context: Context?) : Closeable {

    var stateHolder = CachedProvider.of(p_2.f)

    /**
     * A null context throws NullPointerException here, before any provider is built.
     */
    var fragmentHost = n_2(context ?: throw NullPointerException("instance cannot be null"))

    var presenterProvider =
        CachedProvider.of(RegistryFactory(10, fragmentHost, CreationFactory(fragmentHost, Defaults.factory, p_2.b, 0)))

    var bleDelegate =
        CreationFactory(fragmentHost, y_2.a, Contexts.factory, 1)

    var resourceProvider =
        CachedProvider.of(ProviderFactory(Defaults.factory, p_2.b, Checks.factory, bleDelegate, CachedProvider.of(StoreFactory(fragmentHost, 1)), 2))

    var presenterFactory: Provider<*>

    /**
     * Property initializers run before init, so stateHolder, presenterProvider and
     * resourceProvider are already set when passed in below.
     */
    init {
        val storeFactory = StoreFactory(Defaults.factory, 0)
        val dependencyFactory = StoreDependencyFactory(fragmentHost, resourceProvider, storeFactory, p_2.b, 0)
        val providerFactory = ProviderFactory(stateHolder, presenterProvider, dependencyFactory, resourceProvider, resourceProvider, 1)
        val scheduleFactory = ScheduleFactory(fragmentHost, presenterProvider, resourceProvider, dependencyFactory, stateHolder, resourceProvider, resourceProvider)
        val followUpFactory = StoreDependencyFactory(stateHolder, resourceProvider, dependencyFactory, resourceProvider, 1)
        presenterFactory = CachedProvider.of(ProviderFactory(Defaults.factory, p_2.b, providerFactory, scheduleFactory, followUpFactory, 0))
    }

    override fun close() {
        releaseResources()
    }

    /**
     * The cast throws ClassCastException if resourceProvider yields anything other than a
     * ClosableStore.
     */
    fun releaseResources() {
        (resourceProvider.get() as ClosableStore).close()
    }
}
