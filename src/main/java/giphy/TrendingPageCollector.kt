/*
 * A suspend function that hands each `d0_2` it receives to `p` on the fragment's adapter.
 */
package giphy

import l4.d0_2
import ly.img.android.pesdk.giphy.data.Data

class TrendingPageCollector(
  val fragment: GiphyStickerFragment
) : suspend (d0_2<Data>) -> Unit {
  override suspend fun invoke(data: d0_2<Data>) {
    fragment.getAdapter().p(data)
  }
}
