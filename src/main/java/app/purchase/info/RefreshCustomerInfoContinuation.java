/*
 * Keeps the suspended state of the orchestrator's customer-info refresh after an entitlement
 * grant, saving the orchestrator, user id and attempt count between resumptions.
 */
package app.purchase.info;

import coroutines.ContinuationBase;
import coroutines.DebugInfo;

@DebugInfo(c = "com.revenuecat.purchases.Purchases", f = "Purchases.kt", l = {1009, 1016}, m = "refreshCustomerInfoAfterEntitlementGrant")
public final class RefreshCustomerInfoContinuation extends ContinuationBase {
    public final PurchasesOrchestrator purchases;
    public PurchasesOrchestrator orchestrator;
    public String appUserID;
    public int attempt;
    public Object result;
    public int label;

    public RefreshCustomerInfoContinuation(PurchasesOrchestrator purchasesOrchestrator, ContinuationBase continuation) {
        super(continuation);
        this.purchases = purchasesOrchestrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entry, and this object is passed as the
        // continuation so refreshCustomerInfoAfterEntitlementGrant can restore its saved fields
        // instead of using the null argument.
        this.label |= Integer.MIN_VALUE;
        PurchasesOrchestrator.Companion companion = PurchasesOrchestrator.Companion;
        return this.purchases.refreshCustomerInfoAfterEntitlementGrant(null, this);
    }
}
