package app.tracking

import androidx.work.Logger

/** Log tag for the constraint tracking worker. */
object WorkerTags {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
