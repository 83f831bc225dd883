// Stands for the project's backend/operator/rox/RoxSaveOperation.kt (the export's save operation),
// out of the build until the export issue builds it (that issue deletes this file). Only the count
// the editor activity keeps is here: resumed editors, which make a running export low priority.
package ly.img.android.pesdk.backend.operator.rox

import java.util.concurrent.atomic.AtomicInteger

class RoxSaveOperation {
  companion object {
    @JvmStatic
    val instancedForceLowPriority = AtomicInteger(0)
  }
}
