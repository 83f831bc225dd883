/*
 * Keeps the suspended state of the orchestrator's reward-verification polling, holding customer
 * info, the verification result, the request and the user id across resumptions.
 */
package app.purchase.info;

import coroutines.ContinuationBase;
import coroutines.DebugInfo;
import model.CustomerState;
import rewards.RewardRequest;

@DebugInfo(c = "com.revenuecat.purchases.Purchases", f = "Purchases.kt", l = {909, 929}, m = "pollRewardVerification$purchases_defaultsRelease")
public final class PollRewardVerificationContinuation extends ContinuationBase {
    public CustomerState _customerInfo;
    public Object _verificationResult;
    public RewardRequest adIdr;
    public String appUserID;
    public final PurchasesOrchestrator purchases;
    public int label;
    public Object result;

    public PollRewardVerificationContinuation(PurchasesOrchestrator purchasesOrchestrator, ContinuationBase continuation) {
        super(continuation);
        this.purchases = purchasesOrchestrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set and this object is passed back in, so
        // pollRewardVerification can take its saved fields from here when it resumes. The null
        // arguments are not what it reads on this path.
        this.label |= Integer.MIN_VALUE;
        return this.purchases.pollRewardVerification(null, null, null, null, this);
    }
}
