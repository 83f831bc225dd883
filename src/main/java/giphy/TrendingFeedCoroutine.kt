/*
 * A suspend function that builds `E_2` around a `ServiceProvider` for the stored query, rating and
 * locale. It then calls `q` on its `e` with a `TrendingPageCollector` bound to the given fragment.
 */
package giphy

import Ab.q
import Ti.D_2
import l4.E_2
import l4.b0_2
import l4.c0_2

class TrendingFeedCoroutine(
  val query: String,
  val rating: String,
  val locale: String,
  val fragment: GiphyStickerFragment
) : suspend (D_2) -> Unit {
  override suspend fun invoke(scope: D_2) {
    E_2(
      b0_2(ServiceProvider(query, rating, locale), null),
      c0_2(),
    ).e.q(TrendingPageCollector(fragment = fragment))
  }
}
