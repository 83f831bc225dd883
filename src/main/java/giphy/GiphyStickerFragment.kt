/*
 * Shows a grid of Gif results whose key, rating, language, scale and column count come from
 * GiphySettings, and wires the search field, load-state views and retry button to one
 * GiphyStickerAdapter. X assigns the adapter before creating GiphySearchWatcher and
 * StateObserverTask, both of which call getAdapter. The query lives in the GiphySettings state
 * field w: setSearchQuery writes it, X restores it into the field, and i0 clears it.
 */
package giphy

import Ti.m0_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.uimanager.N_2
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.giphy.model.state.GiphySettings
import ly.img.android.pesdk.ui.activity.ImgLyActivity

class GiphyStickerFragment : Jk.b_2() {
    /**
     * Being lateinit, getAdapter throws until X assigns this.
     */
    private lateinit var adapter: GiphyStickerAdapter


    override fun L(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_giphy, group, false)
    }

    override fun X(view: View) {
        val gifsRecyclerView = view.findViewById<View>(R.id.feedRecyclerView) as RecyclerView
        val errorLoadingPage = view.findViewById<LinearLayout>(R.id.lnrFeedErrorPage)
        val tryAgainTxt = view.findViewById<Button>(R.id.txtGifTryAgain)
        val loadingContainers = view.findViewById<LinearLayout>(R.id.loadingContainers)
        val titleTxt = view.findViewById<TextView>(R.id.txtFeedTitle)

        // If Wj.g_2.e rejects t() with Wj.g_2.e_2, every setting below falls back to its default:
        // empty key, null rating and language, scale 1 and 5 columns.
        val context = try {
            Wj.g_2.e(t())
        } catch (e: Wj.g_2.e_2) {
            null
        }

        val apiKey: String = context?.g(GiphySettings::class.java)?.let { it.r.g(it, GiphySettings.x[0]) as String? } ?: ""
        val rating: String? = context?.g(GiphySettings::class.java)?.let { it.s.g(it, GiphySettings.x[1]) as String? }
        val language: String? = context?.g(GiphySettings::class.java)?.let { it.t.g(it, GiphySettings.x[2]) as String? }
        val scale: Float = context?.g(GiphySettings::class.java)?.let { (it.u.g(it, GiphySettings.x[3]) as Number).toFloat() } ?: 1F
        val column: Int = context?.g(GiphySettings::class.java)?.let { (it.v.g(it, GiphySettings.x[4]) as Number).toInt() } ?: 5
        adapter = GiphyStickerAdapter(t0, scale)
        gifsRecyclerView.layoutManager = GridLayoutManager(view.context, column)
        gifsRecyclerView.adapter = getAdapter()
        // With no key the adapter stays attached but empty, because the watcher, state observer,
        // retry listener and query restore are never set up.
        if (apiKey.isEmpty()) {
            Toast.makeText(v(), y().getString(R.string.giphy_no_apikey), Toast.LENGTH_LONG).show()
            return
        }

        val searchField = view.findViewById<EditText>(R.id.searchField)
        val jobRef = Ref.ObjectRef<m0_2?>()
        searchField.addTextChangedListener(
            GiphySearchWatcher(
                this,
                apiKey,
                rating,
                language,
                jobRef,
            )
        )

        N_2.p(
            J6.d_2.t(this), null, null, StateObserverTask(
                searchField,
                loadingContainers,
                errorLoadingPage,
                titleTxt,
                this,
            ), 3
        )
        tryAgainTxt.setOnClickListener {
            adapter.retry()
        }
        // Here and in setSearchQuery, t() must be an ImgLyActivity, or the cast throws
        // ClassCastException.
        val state = (t() as ImgLyActivity).getStateHandler().Q0(GiphySettings::class)
        // This runs after the watcher is attached, so the restored query passes through
        // GiphySearchWatcher and starts the search or the trending load.
        searchField.setText(state.w)
    }

    fun getAdapter(): GiphyStickerAdapter {
        return adapter
    }

    fun setSearchQuery(w: String) {
        val state = (t() as ImgLyActivity).getStateHandler().Q0(GiphySettings::class)
        state.w = w
    }

    override fun i0() {
        setSearchQuery("")
    }
}
