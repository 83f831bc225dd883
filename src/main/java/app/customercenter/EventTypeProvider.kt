/*
 * Builds, on each call, an enum serializer for CustomerCenterEventType that pairs the enum
 * constants by position with the two serial names.
 */
package app.customercenter

import app.runtime.RuntimeSupport

object EventTypeProvider : () -> Any? {
    override fun invoke(): Any? =
        RuntimeSupport.createEnumSerializer("com.revenuecat.purchases.customercenter.events.CustomerCenterEventType", enumValues<CustomerCenterEventType>(), arrayOf("customer_center_impression", "customer_center_survey_option_chosen"), arrayOf(null, null))
}
