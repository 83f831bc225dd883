/*
 * Tab strip that lists the page titles of a TabPagerView in a horizontal list. The constructor
 * inflates the layout and finds tabList. Assigning tabContentHolder then builds a fresh
 * ItemAdapter from the titles, routes clicks to the pager, selects the first title and installs
 * the adapter.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.eventstore.CapturingCallback
import ly.img.android.pesdk.ui.activity.EditorContext
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.utils.DataSourceArrayList
import app.views.PagerBase

open class ImgLyTabBar constructor(
    context: Context, attrs: AttributeSet?
) : PagerBase(context, attrs, 0) {
    var tabContentHolder: TabPagerView? = null
        set(value) {
            field = value
            // Assigning null keeps the adapter that is already on the list.
            if (value == null) return

            val adapter = ItemAdapter()
            adapter.setData(DataSourceArrayList(value.pageTitles))
            adapter.onItemClickListener = CapturingCallback(value, adapter)
            // getOrNull passes null when there are no titles, instead of throwing.
            adapter.setSelection(value.pageTitles.getOrNull(0))
            tabList.setAdapter(adapter)
        }

    private val tabList: HorizontalListView

    init {
        // An EditorContext supplies its own inflater. Any other context is wrapped with theme 0
        // first.
        if (context is EditorContext) {
            context.alternateInflater
        } else {
            LayoutInflater.from(ContextThemeWrapper(context, 0))
        }.inflate(R.layout.imgly_view_tab_bar, this)
        tabList = findViewById(R.id.tabList)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
