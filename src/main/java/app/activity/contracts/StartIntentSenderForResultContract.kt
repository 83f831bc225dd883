/*
 * Wraps an IntentSenderRequest in an intent under the intent-sender action and extra keys, so the
 * host activity starts the sender; the returned code and data intent come back unparsed as an
 * ActivityResult.
 */
package app.activity.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract

class StartIntentSenderForResultContract : ActivityResultContract<IntentSenderRequest, ActivityResult>() {
    override fun createIntent(context: Context, input: IntentSenderRequest): Intent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
        .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input)

    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)

}
