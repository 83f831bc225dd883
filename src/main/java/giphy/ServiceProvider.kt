/*
 * Each call builds a new `GiphyTrendingPagingSource` from the shared `retrofitApiService` and the
 * stored query, rating and locale.
 */
package giphy

import api.retrofitApiService

class ServiceProvider(
  val query: String,
  val rating: String,
  val locale: String
) : () -> GiphyTrendingPagingSource {
  override fun invoke() = GiphyTrendingPagingSource(
    retrofitApiService,
    query,
    rating,
    locale,
  )
}
