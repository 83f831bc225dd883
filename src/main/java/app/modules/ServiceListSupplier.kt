/*
 * Supplies one of three values, chosen by kind. Kind 0 gives a reflectively created generated
 * modules list, or null after logging a failure. Kind 1 gives fetcher targets sorted by priority
 * and paired with their service types. Any other kind gives a new ValueHolder.
 */
package app.modules

import android.util.Log
import app.generated.GeneratedModulesProvider
import app.ordering.PriorityComparator
import app.services.FetcherTarget
import app.services.ServiceTargets
import app.support.ValueHolder

class ServiceListSupplier(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> try { GeneratedModulesProvider::class.java.getConstructor().newInstance() as ImageSourceViewCallable } catch (ex: Exception) { Log.e("ExpoModulesHelper", "Couldn't get expo modules list.", ex); null }
        // A target whose type() is null is dropped, but its factory() has already run.
        1 -> ServiceTargets.fetcherTargets.value.sortedWith(PriorityComparator()).mapNotNull { plugin -> (plugin as FetcherTarget<Any>).factory().let { service -> plugin.type()?.let { serviceType -> service to serviceType } } }
        else -> ValueHolder<Any>()
    }
}
