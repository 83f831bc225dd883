/*
 * Holds a set of Android drawable state attribute ids and passes it through a Parcel as one int
 * array. Its companion fills a name-to-id map from the "state_" fields of android.R.attr by
 * reflection, and picks the candidate state spec that best fits a given state set.
 */
package ly.img.android.pesdk.backend.model.constant

import android.R
import android.os.Parcel
import android.os.Parcelable
import android.util.StateSet

class DrawableState : Parcelable {
    val stateList: IntArray

    constructor(array: Array<Int>) : this(*array.toIntArray())

    constructor(vararg array: Int) {
        stateList = array
    }

    /**
     * The !! throws if the parcel holds a null array.
     */
    constructor(parcel: Parcel) : this(*parcel.createIntArray()!!)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeIntArray(stateList)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DrawableState> {
            override fun createFromParcel(parcel: Parcel): DrawableState = DrawableState(parcel)

            override fun newArray(size: Int): Array<DrawableState?> = arrayOfNulls(size)
        }

        @JvmField
        val androidStates = HashMap<String, Int>()

        init {
            R.attr::class.java.fields.forEach {
                val name = it.name
                if (name.startsWith("state_")) {
                    // These are static fields, so the read needs no receiver instance.
                    androidStates[it.name] = it.getInt(null)
                }
            }
        }

        @JvmStatic
        fun findBestMatch(state: DrawableState, available: Array<DrawableState>) = findBestMatch(
            state.stateList, available)

        @JvmStatic
        fun findBestMatch(state: IntArray, available: Array<DrawableState>): DrawableState? {

            var lastMatch: DrawableState? = null

            for (stateCandidate in available) {
                // For state {pressed, enabled}, spec [pressed] matches, while spec [pressed,
                // selected] does not.
                if (StateSet.stateSetMatches(stateCandidate.stateList, state)) {

                    // An empty candidate spec matches any state and passes this check, so it is
                    // returned at once.
                    val isSpecialState = stateCandidate.stateList.all { candidateState ->
                        candidateState in state
                    }

                    // A candidate whose whole spec is held by the state wins at once; otherwise the
                    // last matching candidate wins.
                    if (isSpecialState) return stateCandidate
                    lastMatch = stateCandidate
                }
            }

            // Null when available is empty or no candidate matches.
            return lastMatch
        }
    }
}
