/*
 * Looks up the JSON's platform_product_identifier in the supplied map and returns the first period
 * value listed for it.
 */
package app.purchases2

import recurrence.PeriodValue
import app.purchases.common.ProductFinder
import org.json.JSONException
import org.json.JSONObject

public final class PlatformProductFinder : ProductFinder() {
	@Throws(JSONException::class)
	public override fun find(
		productsById: Map<String, List<PeriodValue>>,
		json: JSONObject,
	): PeriodValue? {
		// getString throws JSONException when the key is absent.
		val platformProductIdentifier = json.getString("platform_product_identifier")
		val list = productsById.get(platformProductIdentifier)
		// Gives null for an unmapped identifier or an empty list.
		return if (list != null) {
			list.firstOrNull()
		} else {
			null
		}
	}
}
