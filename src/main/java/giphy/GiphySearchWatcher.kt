/*
 * Turns each edit of the search field into a load for the fragment. Text that trims to empty
 * launches TrendingFeedCoroutine via N_2.p and clears the stored query. Any other text stores the
 * query and launches a SearchDebounceTask whose handle goes into jobRef. That task pauses, builds
 * an l4.E_2 whose CreatePagingSource yields a fresh GiphySearchPagingSource on each invoke, and
 * hands searchPager.e to Ab.f_2.q with a collector whose invoke passes the value to the adapter's
 * p.
 */
package giphy

import Ti.D_2
import Ti.m0_2
import android.text.Editable
import android.text.TextWatcher
import api.retrofitApiService
import com.facebook.react.uimanager.N_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import l4.i0_2

internal class GiphySearchWatcher(
    private val fragment: GiphyStickerFragment,
    private val apiKey: String?,
    private val rating: String?,
    private val language: String?,
    private val jobRef: Ref.ObjectRef<m0_2?>,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Trimming only picks the branch; the searched query keeps its spaces, so "  " loads
        // trending while " cat " is searched as " cat ".
        val queryTrimmed = s.toString().trim().length
        if (queryTrimmed == 0) {
            N_2.p(J6.d_2.t(fragment), null, null, TrendingFeedCoroutine(apiKey, rating, language, fragment), 3)
            fragment.setSearchQuery("")
            // The trending launch is not stored, so jobRef still holds whatever search handle was
            // last put there, and that handle gets e(null) here.
            jobRef.element?.e(null)
        } else {
            // Called before the new launch, so the handle being replaced gets e(null) before
            // jobRef is overwritten.
            jobRef.element?.e(null)
            val query = s.toString()
            fragment.setSearchQuery(query)
            jobRef.element = N_2.p(
                J6.d_2.t(fragment), null, null,
                SearchDebounceTask(query, apiKey, rating, language, fragment), 3
            )
        }
    }

    private class SearchDebounceTask(
        private val query: String,
        private val apiKey: String?,
        private val rating: String?,
        private val language: String?,
        private val fragment: GiphyStickerFragment,
    ) : suspend (D_2) -> Unit {
        override suspend fun invoke(scope: D_2) {
            // Wait for typing to settle before starting the search.
            Ti.N_2.a(500L)
            val searchPager = l4.E_2(
                l4.b0_2(CreatePagingSource(query, apiKey, rating, language), null),
                l4.c0_2()
            )
            Ab.f_2.q(searchPager.e, SearchResultCollector(fragment))
        }

        private class SearchResultCollector(
            private val fragment: GiphyStickerFragment,
        ) : suspend (l4.d0_2<Gif>) -> Unit {
            override suspend fun invoke(value: l4.d0_2<Gif>) {
                fragment.getAdapter().p(value)
            }
        }

        private class CreatePagingSource(
            private val query: String,
            private val apiKey: String?,
            private val rating: String?,
            private val language: String?,
        ) : Function0<i0_2<Int, Gif>> {
            override fun invoke(): i0_2<Int, Gif> {
                return GiphySearchPagingSource(
                    retrofitApiService, query, apiKey, rating, language
                )
            }
        }
    }

}
