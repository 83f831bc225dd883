/*
 * Loads search results from apiService.search, turning the key params.a() into a start position in
 * steps of 20, and wraps any Exception with i0_2.b_2.a_2 instead of throwing it.
 */
package giphy

import api.GiphyApiService
import l4.i0_2
import l4.j0_2

class GiphySearchPagingSource(
  private val apiService: GiphyApiService,
  private val query: String,
  private val apiKey: String?,
  private val rating: String?,
  private val language: String?,
) : i0_2<Int, Gif>() {

  override suspend fun b(params: i0_2.a_2<Int>): i0_2.b_2<Int, Gif> = try {
    val limit = params.a
    val offset: Int = params.a() ?: 0
    // For example, key 2 with params.a 20 starts at 40 and passes 3 as the second argument. Empty
    // data passes null there, and a null key starts at 0.
    val currentPosition = if (params.a() != null) 20 * offset else 0

    val data = apiService.search(currentPosition, limit, rating, language, apiKey, query).data
    i0_2.b_2.b_3(
      data,
      if (data.isEmpty()) null else offset + (params.a / 20),
      Int.MIN_VALUE,
      Int.MIN_VALUE
    )
  } catch (e: Exception) {
    i0_2.b_2.a_2(e)
  }

  override fun a(state: j0_2<Int, Gif>) = null
}
