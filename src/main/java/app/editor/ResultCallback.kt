/*
 * Routes an asynchronous result by kind: kind 0 stores a Uri on an EditorSaveState and runs one of
 * two callbacks, and every other kind looks up a SKU in a purchase list. The roles of target,
 * payload and errorCallback change with kind and each is cast unchecked, so a mismatched pairing
 * throws ClassCastException.
 */
package app.editor

import android.net.Uri
import app.purchase.info.Action
import billing.ErrorType
import billing.PurchaseCallback
import billing.PurchaseErrorCallback
import java.io.Serializable
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.ui.activity.b_2
import recurrence.Session

class ResultCallback(
    val target: Any,
    val payload: Serializable,
    val errorCallback: Any,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (this.kind) {
            0 -> {
                val editorSaveState = this.target as EditorSaveState
                val uri = o as Uri?
                editorSaveState.g = uri
                // A null Uri runs payload as a no-argument function; any other Uri invokes
                // errorCallback as b_2.
                if (uri == null) {
                    (this.payload as (() -> Unit)).invoke()
                } else {
                    (this.errorCallback as b_2).invoke()
                }
            }
            else -> {
                val purchases = o as List<Session>
                val sku = this.payload as String

                // Takes the first purchase in list order whose skus contain the SKU; an empty list
                // or no match gives null and the error path.
                val matchingPurchase = purchases.firstOrNull { purchase ->
                    purchase.skus.contains(sku)
                }

                if (matchingPurchase != null) {
                    (this.target as PurchaseCallback).invoke(matchingPurchase)
                } else {
                    val message = String.format("Couldn't find existing purchase for SKU: %s", sku)
                    val callback = this.errorCallback as PurchaseErrorCallback
                    val action = Action(ErrorType.PurchaseInvalidError, message)
                    callback.invoke(action)
                }
            }
        }
    }
}
