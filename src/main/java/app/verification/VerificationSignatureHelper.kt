/*
 * Models signature verification modes as a sealed hierarchy. Disabled carries no helper, while
 * Enforced and Informational each wrap an IntermediateSignatureHelper, which by default is built
 * over a new SignatureHelperDelegate. Callers read the helper through getSignatureHelper, which
 * returns null only for Disabled.
 */
package app.verification

import app.purchase.info.VerificationMode

sealed class VerificationSignatureHelper {

    object Disabled : VerificationSignatureHelper()

    data class Enforced(
        val intermediateSignatureHelper: IntermediateSignatureHelper
    ) : VerificationSignatureHelper() {
        constructor() : this(
            IntermediateSignatureHelper(SignatureHelperDelegate())
        )

        override fun getSignatureHelper(): IntermediateSignatureHelper {
            return intermediateSignatureHelper
        }
    }

    data class Informational(
        val intermediateSignatureHelper: IntermediateSignatureHelper
    ) : VerificationSignatureHelper() {
        constructor() : this(
            IntermediateSignatureHelper(SignatureHelperDelegate())
        )

        override fun getSignatureHelper(): IntermediateSignatureHelper {
            return intermediateSignatureHelper
        }
    }

    /**
     * The when covers all three subclasses, so adding a subclass forces an update here; Enforced
     * and Informational override this function with the same result.
     */
    open fun getSignatureHelper(): IntermediateSignatureHelper? {
        return when (this) {
            is Disabled -> null
            is Informational -> this.intermediateSignatureHelper
            is Enforced -> this.intermediateSignatureHelper
        }
    }

    class VerificationSignatureHelperFactory {
        companion object {
            @JvmStatic
            fun create(
                verificationMode: VerificationMode
            ): VerificationSignatureHelper {
                // Each call for INFORMATIONAL builds a fresh helper and delegate, while DISABLED
                // returns the shared singleton object.
                return when (verificationMode) {
                    VerificationMode.DISABLED -> {
                        Disabled
                    }

                    VerificationMode.INFORMATIONAL -> Informational(
                        IntermediateSignatureHelper(SignatureHelperDelegate())
                    )
                }
            }
        }
    }
}
