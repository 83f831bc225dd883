/*
 * Keeps undo/redo history as numbered stacks of settings snapshots, and each stack has its own
 * current position. addHistoryStep asks a stack to snapshot the given settings types;
 * SparseStepArray creates the stack on first access. A snapshot is appended only when some type
 * differs from the stack's current snapshot, and any entries past the current position are dropped
 * first. Position 0 of a stack is not stored: it resolves to the previous stack's current
 * snapshot, ending at baseSnapshot for stack 0. Parceling writes the base snapshot, then the first
 * stack with its position, then the settings types, and the parcel constructor reads them back in
 * that order.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.util.SparseIntArray
import kotlin.math.max
import kotlin.math.min
import ly.img.android.pesdk.backend.model.state.manager.ImglyPersistableState
import ly.img.android.pesdk.backend.model.state.manager.Settings

class HistoryState : ImglyPersistableState {
    companion object CREATOR : Parcelable.Creator<HistoryState> {
        override fun createFromParcel(parcel: Parcel): HistoryState {
            return HistoryState(parcel)
        }

        override fun newArray(size: Int): Array<HistoryState?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Stored position per stack key; getCurrentIndex clamps it before use, so stale or missing
     * values are tolerated.
     */
    val currentIndexes = SparseIntArray()
    /**
     * Looked up by stack key; a read creates an empty stack, so callers never get null.
     */
    val steps = SparseStepArray()
    val settingTypesByStep = SparseArray<Array<Class<out Settings>>>()
    /**
     * Fallback snapshot seen at position 0 of stack 0.
     */
    val baseSnapshot: SettingsSnapshot
    /**
     * Set to false for a fresh state and true for one read from a parcel.
     */
    val keepHistory: Boolean

    var settingTypes: Array<Class<out Settings>?>? = null

    constructor() : super() {
        baseSnapshot = SettingsSnapshot()
        keepHistory = false
        settingTypesByStep.append(0, emptyArray())
    }

    /**
     * Reads fields in the order writeToParcel writes them; a persisted stack is always restored
     * under key 0, whatever key it had when written.
     */
    constructor(parcel: Parcel) : super(parcel) {
        keepHistory = true
        baseSnapshot = SettingsSnapshot(parcel)
        settingTypesByStep.append(0, emptyArray())

        if (parcel.readByte().toInt() == 1) {
            currentIndexes.append(0, parcel.readInt())
            steps.append(0, HistoryStack(parcel))
        }

        settingTypes = arrayOfNulls(parcel.readInt())
        settingTypes?.forEachIndexed { index, _ ->
            @Suppress("UNCHECKED_CAST")
            settingTypes?.set(index, parcel.readSerializable() as Class<out Settings>?)
        }
    }

    /**
     * Once bound, ties the layer settings referenced in every stored snapshot of every stack, and
     * then in the base snapshot, to the handler, so restored snapshots point at live settings
     * objects.
     */
    override fun onBind() {
        super.onBind()
        settingsHandler?.let { session ->
            for (index in 0 until steps.size()) {
                val historyStepStack = steps[index]
                for (snapshot in historyStepStack) {
                    snapshot?.applyHistory(session)
                }
            }
            baseSnapshot.applyHistory(session)
        }
    }

    /**
     * Clamps the stored position into 0..size-1 of the stack's logical size, and a missing key
     * reads as 0; for a stack with two stored snapshots (size 3), a stored 5 yields 2.
     */
    fun getCurrentIndex(stackIndex: Int): Int {
        return min(max(currentIndexes[stackIndex, 0], 0), steps[stackIndex].size - 1)
    }

    /**
     * True when entries exist after the current position, e.g. size 4 with position 1.
     */
    fun hasRedo(forStack: Int): Boolean {
        return steps[forStack].size - 1 > getCurrentIndex(forStack)
    }

    /**
     * The stored position is updated, and HISTORY_CREATED dispatched, only when the stack reports
     * a new entry with a non-negative result; -1 means nothing changed.
     */
    fun addHistoryStep(forStack: Int, vararg settingTypes: Class<out Settings>) {
        val newIndex = steps[forStack].recordSettings(*settingTypes)
        if (newIndex >= 0) {
            currentIndexes.append(forStack, newIndex)
            dispatchEvent("HistoryState.HISTORY_CREATED", false)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        baseSnapshot.writeSnapshot(dest, flags)

        // Only the first stack in key order and its position are written, behind a flag byte.
        if (currentIndexes.size() != 0) {
            dest.writeByte(1)
            dest.writeInt(currentIndexes.valueAt(0))
            steps.valueAt(0).writeStack(dest, flags)
        } else {
            dest.writeByte(0)
        }

        // Types are merged into a set so each class is written once; the count goes first so the
        // reader can size its array.
        val mutableSet = HashSet<Class<out Settings>>()
        for (index in 0 until settingTypesByStep.size()) {
            mutableSet.addAll(settingTypesByStep.valueAt(index).asList())
        }
        dest.writeInt(mutableSet.size)
        for (type in mutableSet) {
            dest.writeSerializable(type)
        }
    }

    @Suppress("UNCHECKED_CAST")
    inner class SettingsSnapshot {
        val settingsByType = HashMap<Class<out Settings>, Settings.SavedState?>()

        constructor()

        /**
         * Parcel layout is the entry count, then for each entry the class, a flag byte, and the
         * saved state when the flag is 1.
         */
        constructor(parcel: Parcel) {
            for (i in 0 until parcel.readInt()) {
                val type = parcel.readSerializable() as Class<out Settings>
                settingsByType[type] = if (parcel.readByte().toInt() == 1) {
                    Settings.SavedState(parcel)
                } else {
                    null
                }
            }
        }

        /**
         * Handles only list values whose first element is a SettingsReference; a reference with no
         * settings object is filled from the handler by id and cached, and one that has settings
         * is bound to the handler. Other values are skipped.
         */
        fun applyHistory(session: StateHandler) {
            for (snapshot in settingsByType.values) {
                if (snapshot != null) {
                    for (settingsOrList in snapshot.values) {
                        if (settingsOrList is List<*>) {
                            if (settingsOrList.isEmpty()) {
                                continue
                            }

                            if (settingsOrList.first() !is Settings.SavedState.SettingsReference<*>) {
                                continue
                            }

                            for (settingsWithId in settingsOrList
                                    as List<Settings.SavedState.SettingsReference<AbsLayerSettings>>) {
                                var settings = settingsWithId.settings
                                if (settings == null) {
                                    settings = session.getSettingsModel(settingsWithId.id)
                                    settingsWithId.settings = settings
                                } else {
                                    settings.bindStateHandler(session)
                                }
                            }
                        }
                    }
                }
            }
        }

        fun writeSnapshot(dest: Parcel, flags: Int) {
            dest.writeInt(settingsByType.size)
            for ((type, settings) in settingsByType) {
                dest.writeSerializable(type)
                if (settings != null) {
                    dest.writeByte(1)
                    settings.writeTo(dest, flags)
                } else {
                    dest.writeByte(0)
                }
            }
        }

        /**
         * Every type in the snapshot must have a state model, otherwise !! throws; non-revertible
         * models are left untouched.
         */
        fun restoreSettings() {
            for ((type, snapshot) in settingsByType) {
                val settings = this@HistoryState.getStateModel(type)!!
                if (settings.revertible) {
                    settings.restore(snapshot)
                }
            }
        }
    }

    /**
     * Index 0 stands for the current snapshot of the previous stack (or the base snapshot),
     * the recorded snapshots follow from index 1.
     */
    inner class HistoryStack : ArrayList<SettingsSnapshot?> {
        /**
         * Key of this stack in steps; position 0 resolves through stack stepIndex - 1.
         */
        val stepIndex: Int

        constructor(index: Int) : super() {
            stepIndex = index
        }

        constructor(parcel: Parcel) : super() {
            for (i in 0 until parcel.readInt()) {
                add(SettingsSnapshot(parcel))
            }
            stepIndex = parcel.readInt()
        }

        /**
         * Writes only the stored snapshots (position 0 is virtual), followed by stepIndex; a null
         * stored entry would throw on !!.
         */
        fun writeStack(dest: Parcel, flags: Int) {
            dest.writeInt(super.size)
            for (index in 0 until super.size) {
                val snapshot = super.get(index)
                snapshot!!.writeSnapshot(dest, flags)
            }
            dest.writeInt(stepIndex)
        }

        /**
         * Logical index i maps to stored index i-1, and past the end yields null; index 0 returns
         * baseSnapshot for stack 0 or below, otherwise the previous stack's current snapshot,
         * which may chain down to the base.
         */
        override fun get(index: Int): SettingsSnapshot? {
            if (index - 1 >= 0) {
                return if (index - 1 < super.size) super.get(index - 1) else null
            }

            if (stepIndex <= 0) {
                return baseSnapshot
            }

            return steps[stepIndex - 1].getCurrentSnapshot()
        }

        fun getCurrentSnapshot(): SettingsSnapshot? {
            val currentIndex = getCurrentIndex(stepIndex)
            return get(currentIndex)
        }

        /**
         * Returns the new logical size after appending, or -1 if no recorded type differs from the
         * current snapshot; a type missing from the current snapshot counts as changed. Example:
         * with three stored entries, position 1 and a change, removeRange(2, 4) drops stored
         * entries 1 and 2, the new snapshot is added, and 3 is returned.
         */
        fun recordSettings(vararg settingTypes: Class<out Settings>): Int {
            val snapShot = SettingsSnapshot()

            for (aClass in settingTypes) {
                val settings = getStateModel(aClass)!!
                snapShot.settingsByType[aClass] =
                        if (settings.revertible) Settings.SavedState(settings) else null
            }

            val currentSnapshot = getCurrentSnapshot()!!
            val newEntry = snapShot.settingsByType.entries.firstOrNull {
                val entry = it.value
                val curr = currentSnapshot.settingsByType[it.key]
                if (curr == null) true else curr.differsFrom(entry)
            }

            if (newEntry != null) {
                val nextIndex = getCurrentIndex(stepIndex) + 1

                if (size > 0 && size >= nextIndex) {
                    removeRange(nextIndex, size)
                }
                add(snapShot)

                return size
            }
            return -1
        }

        /**
         * Counts the virtual position 0, so an empty stack has size 1.
         */
        override val size: Int
            get() = super.size + 1

        /**
         * Takes logical indexes and shifts both bounds down by one to address stored entries.
         */
        override fun removeRange(fromIndex: Int, toIndex: Int) {
            super.removeRange(fromIndex - 1, toIndex - 1)
        }
    }

    inner class SparseStepArray : SparseArray<HistoryStack>() {
        /**
         * A missing stack is created with its key as stepIndex and stored, so later reads return
         * the same instance.
         */
        override fun get(key: Int): HistoryStack {
            var historyStack = super.get(key)
            if (historyStack == null) {
                historyStack = HistoryStack(key)
                put(key, historyStack)
            }
            return historyStack
        }
    }
}
