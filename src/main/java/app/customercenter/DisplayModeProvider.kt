/*
 * Builds, on each call, an enum serializer for CustomerCenterDisplayMode whose one serial name is
 * full_screen.
 */
package app.customercenter

import app.runtime.RuntimeSupport

object DisplayModeProvider : () -> Any? {
    override fun invoke(): Any? =
        RuntimeSupport.createEnumSerializer("com.revenuecat.purchases.customercenter.events.CustomerCenterDisplayMode", enumValues<CustomerCenterDisplayMode>(), arrayOf("full_screen"), arrayOf(null))
}
