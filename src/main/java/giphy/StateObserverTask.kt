/*
 * Binds the adapter's f values to the loading, error and status views. StateObserverTask hands
 * fragment.getAdapter().f to Ab.f_2.q with a StateBindingTask, whose invoke recomputes all three
 * views from the value it gets.
 */
package giphy

import Ti.D_2
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import l4.v_2

internal class StateObserverTask(
    private val searchField: EditText,
    private val loadingLayout: LinearLayout,
    private val errorLayout: LinearLayout,
    private val statusText: TextView,
    private val fragment: GiphyStickerFragment,
) : suspend (D_2) -> Unit {
    override suspend fun invoke(scope: D_2) {
        Ab.f_2.q(
            fragment.getAdapter().f, StateBindingTask(
                searchField, loadingLayout, errorLayout, statusText, fragment
            )
        )
    }

    private class StateBindingTask(
        private val searchField: EditText,
        private val loadingLayout: LinearLayout,
        private val errorLayout: LinearLayout,
        private val statusText: TextView,
        private val fragment: GiphyStickerFragment,
    ) : suspend (l4.g_2) -> Unit {
        override suspend fun invoke(value: l4.g_2) {
            // Loading shows only if value.c is a v_2.c_2 whose a is true and the adapter's a() is
            // below 1. For example, a() of 0 shows it, and 1 or more hides it.
            loadingLayout.visibility = when (
                value.c is v_2.c_2 &&
                        (value.c as v_2.c_2).a &&
                        fragment.getAdapter().a() < 1
            ) {
                true -> View.VISIBLE
                else -> View.GONE
            }
            val context = fragment.y()
            val query = searchField.text.toString()
            // The status is rebuilt from the field's current text on every call.
            statusText.text = context.getString(R.string.giphy_status_searching, query)
            // This depends only on value.a, independently of the loading check.
            errorLayout.visibility = when (value.a is v_2.a_2) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }
    }
}
