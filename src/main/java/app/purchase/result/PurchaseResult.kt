/*
 * Models the states of a purchase: idle, loading, success with customer info, an error action, or
 * expiry carrying a string.
 */
package app.purchase.result

import app.purchase.info.Action
import app.purchase.info.CustomerInfo

sealed class PurchaseResult {
    object Idle : PurchaseResult()
    object Loading : PurchaseResult()
    data class Success(val customerInfo: CustomerInfo) : PurchaseResult()
    data class Error(val error: Action) : PurchaseResult()
    data class Expired(val obfuscatedEmail: String) : PurchaseResult()
}
