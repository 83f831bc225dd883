package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import delegate.WeakReferenceDelegate
import editor.license.Feature
import java.util.UUID
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.math.max
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.WeakCallSet
import video.CompositionPart
import video.VideoPartListener
import app.media3.VideoTrim

class VideoCompositionSettings constructor(parcel: Parcel? = null) : ImglySettings(parcel) {

    private var needsSync = false

    private val videoStateLazy = lazy { getStateModel(VideoState::class.java) }
    private val trimSettingsLazy = lazy { getStateModel(TrimSettings::class.java) }

    /**
     * Locks to protect the data structure of the [CompositionPartImpl]s
     */
    val partListLock = ReentrantReadWriteLock(true)

    /**
     * This is the master methode that should be called on all access that performs changes or wants to observe changes
     * on the partList
     */
    fun acquirePartListReadLock() {
        partListLock.readLock().lock()
    }

    /**
     * This is the master methode that should be called on all access that performs changes or wants to observe changes
     * on the partList
     */
    fun releasePartListReadLock() {
        partListLock.readLock().unlock()
    }

    fun acquirePartListWriteLock() {
        partListLock.writeLock().lock()
    }

    fun releasePartListWriteLock() {
        partListLock.writeLock().unlock()
    }

    private val videosValue: DataSourceArrayList<CompositionPart> by ImglySettings.SettingsProperty(
        DataSourceArrayList<CompositionPart>(0),
        cloneStrategy = RevertStrategy.NONE,
        ignoreChanges = true,
        onAcquireReadLock = ::acquirePartListReadLock,
        onReleaseReadLock = ::releasePartListReadLock,
        onAcquireWriteLock = ::acquirePartListWriteLock,
        onReleaseWriteLock = ::releasePartListWriteLock
    )

    /**
     * A list of [CompositionPart]s that are added
     * to the video Composition
     */
    val partList: DataSourceArrayList<CompositionPart>
        get() {
            return videosValue
        }

    /**
     * The index applies to the list after removal. A part that was not in the list is still
     * inserted.
     */
    fun movePart(part: CompositionPart, index: Int) {
        partListLock.write {
            partList.remove(part)
            partList.add(index, part)
        }
        // Listeners are notified after the write lock is released.
        notifyChange("VideoCompositionSettings.VIDEO_LIST_CHANGED", false)
    }

    fun reloadFromSource() {
        // The read lock is released before the write lock is taken further down. A
        // ReentrantReadWriteLock cannot upgrade a held read lock to a write lock, so the thread
        // would block forever.
        acquirePartListReadLock()
        val lastSavedVideoSource = try {
            partList.firstOrNull()
        } finally {
            releasePartListReadLock()
        }
        // Syncing happens only when flagged or when no part is stored yet.
        if (needsSync || lastSavedVideoSource == null) {
            val sourceState = getStateModel(LoadState::class.java)
            val videoSource = sourceState.videoSource
            if (videoSource != null) {
                if (videoSource.sourceType != VideoSource.SOURCE_TYPE.EMPTY) {
                    // A different source replaces the whole list with one untrimmed part. The same
                    // source only has its trim reset.
                    if (lastSavedVideoSource?.source != videoSource) {
                        partListLock.write {
                            partList.clear()
                            // An endTime of -1 makes trimLength take the full source duration.
                            partList.add(CompositionPartImpl(VideoTrim(videoSource, 0, -1)).apply {
                                settings = this@VideoCompositionSettings
                            })
                        }
                        notifyChange("VideoCompositionSettings.VIDEO_LIST_CHANGED", false)
                    } else if (lastSavedVideoSource?.isTrimmed() == true) {
                        lastSavedVideoSource?.apply {
                            startTime = 0
                            trimLength = -1
                        }
                    }
                    updateStartTime()
                }
                needsSync = false
            }
        }
    }

    private fun updateStartTime(resetTrim: Boolean = false) {
        // VideoState gets one nanosecond before the composition end, or 1 when there are no parts.
        videoStateLazy.value.startTime = partList.lastOrNull()?.getCompositionEndTime()?.minus(1) ?: 1L
        if (resetTrim) {
            trimSettingsLazy.value.startTime = 0
            trimSettingsLazy.value.endTime = -1
        }
        notifyChange("VideoCompositionSettings.VIDEO_START_TIME", false)
    }

    override fun onBind() {
        super.onBind()
        getStateModel(LoadState::class.java).videoSource?.also { videoSource ->
            if (videoSource.sourceType != VideoSource.SOURCE_TYPE.EMPTY && partList.size == 0) {
                // The part is added without the lock, and its settings are assigned in the loop
                // below.
                partList.add(CompositionPartImpl(VideoTrim(videoSource, 0, -1)))
            }
        }
        partList.forEach {
            (it as CompositionPartImpl).settings = this@VideoCompositionSettings
        }
        // Unlike updateStartTime, this uses the exact end time, and -1 when the list is empty.
        videoStateLazy.value.startTime = partList.lastOrNull()?.getCompositionEndTime() ?: -1L
    }

    override fun hasChanges(): Boolean {
        val videoSource = getStateModel(LoadState::class.java).videoSource
        val lastSavedVideoSource = partList.firstOrNull()
        return partList.size > 1
                || (lastSavedVideoSource != null &&
                (lastSavedVideoSource.source != videoSource || lastSavedVideoSource.isTrimmed())
                )
    }

    override fun isFeatureEnabled(): Boolean {
        return hasFeature(Feature.COMPOSITION)
    }

    internal class CompositionPartImpl @JvmOverloads constructor(
        videoPart: VideoTrim,
        val partId: String = UUID.randomUUID().toString()
    ) : DataSourceArrayList.Element, Parcelable, CompositionPart {

        private var lastPart: CompositionPart? = null

        override fun setPreviousElement(lastObject: Any?) {
            lastPart = lastObject as CompositionPart?
        }

        /**
         * The start time is the previous part's end time, so each call walks back through every
         * earlier part. Without settings, or as the first part, it is 0.
         */
        override fun getCompositionStartTime(): Long {
            val previousPart = settings?.partListLock?.read { lastPart }
            return previousPart?.getCompositionEndTime() ?: 0L
        }

        /**
         * Converts a time on the source timeline to the trimmed and concatenated timeline
         */
        override fun toCompositionTime(sourceTime: Long): Long {
            // With a composition start of 5 s, a startTime of 2 s and a source time of 3 s, the
            // result is 6 s. toSourceTime is the inverse.
            return getCompositionStartTime() + sourceTime - startTime
        }

        override fun isTrimmed(): Boolean {
            return startTime != 0L || (trimLength > 0 && trimLength != getSourceDurationInNano())
        }

        /**
         * The video source reference of the part
         */
        override val source = videoPart.videoSource

        private val audioSource: AudioSource = AudioSource.create(source)

        override fun getAudioSource(): AudioSource {
            return audioSource
        }

        override fun addListener(videoState: VideoState) {
            partListeners.addCallback(videoState)
        }

        override fun removeListener(videoState: VideoState) {
            partListeners.removeCallback(videoState, false)
        }

        private class PartListeners : WeakCallSet<VideoPartListener>(), VideoPartListener {
            override fun onPartChanged(part: CompositionPart) {
                iterator().forEach {
                    it.onPartChanged(part)
                }
            }

        }

        /**
         * This can be used to convert and calculate a given parentTime on the trimmed and concatenated timeline
         * to a time on the source timeline
         */
        override fun toSourceTime(childTime: Long): Long {
            return childTime - getCompositionStartTime() + startTime
        }

        private val partListeners: PartListeners = PartListeners()

        /**
         * Held weakly. Once it is cleared, the neighbour lookups return null and isLast reports
         * true.
         */
        var settings: VideoCompositionSettings? by WeakReferenceDelegate()

        /**
         * The start position in ns on the video source timeline where the part starts to
         * show the video
         */
        override var startTime: Long = videoPart.startTime
            set(value) {
                // Every change moves VideoState's start time, resets TrimSettings to 0..-1 and
                // informs the part listeners.
                field = value
                settings?.updateStartTime(true)
                partListeners.onPartChanged(this)
            }

        /**
         * The end position in ns on the video source timeline where the part stops to
         * show the video, a value of 0 or less means the end of the source
         */
        override var trimLength: Long = if (videoPart.endTime > 0) videoPart.endTime else source.fetchFormatInfo()?.durationInNano
            ?: 0
            set(value) {
                field = value
                settings?.updateStartTime(true)
                partListeners.onPartChanged(this)
            }

        override fun getTrimmedDuration(): Long {
            val trimLength = this.trimLength
            // A trimLength of 0 or less means the end of the source, and startTime is
            // subtracted from the source duration.
            return if (trimLength > 0) {
                trimLength - startTime
            } else {
                getSourceDurationInNano() - startTime
            }
        }

        override fun getSourceDurationInNano(): Long {
            return source.fetchFormatInfo()?.durationInNano ?: 0
        }

        /**
         * The end time of the part on the trimmed and concatenated timeline
         */
        override fun getCompositionEndTime(): Long {
            return getCompositionStartTime() + getTrimmedDuration()
        }

        override fun isLast(): Boolean {
            /**
             * If this VideoPart is the last part in the composition
             */
            return getNextPart() == null;
        }

        override fun getNextPart(): CompositionPart? {
            return settings?.partListLock?.read { nextPart }
        }

        override fun getPreviousPart(): CompositionPart? {
            return settings?.partListLock?.read { lastPart }
        }

        override fun setNextElement(nextObject: Any?) {
            nextPart = nextObject as CompositionPart?
        }

        private var nextPart: CompositionPart? = null

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // trimLength is written as the VideoTrim end. On reading, a value above 0 is kept and
            // anything else is recomputed from the source.
            dest.writeParcelable(VideoTrim(source, startTime, trimLength), flags)
            dest.writeString(partId)
        }

        /**
         * Identity is the partId alone. Two parts over the same source and trim are different
         * unless their ids match, and a parceled part keeps its id.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return this.partId == (other as? CompositionPartImpl)?.partId
        }

        override fun hashCode(): Int {
            return partId.hashCode()
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR: Parcelable.Creator<CompositionPartImpl?> =
                object : Parcelable.Creator<CompositionPartImpl?> {
                    override fun createFromParcel(source: Parcel): CompositionPartImpl {
                        return CompositionPartImpl(
                            source.readParcelable(VideoTrim::class.java.classLoader)!!,
                            source.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<CompositionPartImpl?> {
                        return arrayOfNulls(size)
                    }

                }
        }
    }

    fun addPart(videoPart: VideoTrim) {
        // The first part sets the LoadSettings source if it has none. This happens even when the
        // composition feature is off and no part is added.
        if (partList.isEmpty()) {
            getStateModel(LoadSettings::class.java).also {
                if (it.source == null) {
                    it.source = videoPart.videoSource.sourceAsUri
                }
            }
        }
        // Without the composition feature, nothing is added and no change is notified.
        if (hasFeature(Feature.COMPOSITION)) {
            partListLock.write {
                val element = CompositionPartImpl(videoPart)
                element.settings = this@VideoCompositionSettings
                partList.add(element)
            }
            updateStartTime(true)
            notifyChange("VideoCompositionSettings.VIDEO_ADDED", false)
            notifyChange("VideoCompositionSettings.VIDEO_LIST_CHANGED", false)
        }
    }

    /**
     * This will get the {@link CompositionPart} for a given time (in nanoseconds).
     *
     * @param currentTimeInNano The time for which the video part should be accessed from.
     * @param offset            will go from the given <code>currentTimeInNano</code> the <code>offset</code> elements
     *                          upwards in time.
     * @param loop              If the value is set to true the playhead will loop through. If the value is set to false
     *                          the offset
     *                          will be calculated without a playhead loop.
     * @param ignoreTrim        if set fetches the element outside the trim dimension.
     * @return Will return the newly accessed {@link CompositionPart}
     */
    fun getPartAtTime(
        currentTimeInNano: Long,
        offset: Int = 0,
        loop: Boolean = false,
        ignoreTrim: Boolean = false
    ): CompositionPart? = partListLock.read {
        // getOrNull turns the -1 "no part" index into null.
        partList.getOrNull(getPartIndexAtTime(currentTimeInNano, offset, loop, ignoreTrim))
    }

    /**
     * This will get the index of the {@link CompositionPart} for a given time (in nanoseconds).
     *
     * @param currentTimeInNano The time for which the video part should be accessed from.
     * @param offset            will go from the given <code>currentTimeInNano</code> the <code>offset</code> elements
     *                          upwards in time.
     * @param loop              If the value is set to true the playhead will loop through. If the value is set to false
     *                          the offset
     *                          will be calculated without a playhead loop.
     * @param ignoreTrim        if set fetches the element outside the trim dimension.
     * @return the index of the part, or -1 if there is no part at the given time.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun getPartIndexAtTime(
        currentTimeInNano: Long,
        offset: Int,
        loop: Boolean,
        ignoreTrim: Boolean
    ): Int {
        partListLock.read {
            val start = if (ignoreTrim) 0L else trimSettingsLazy.value.startTime
            // When the trim end is negative or ignoreTrim is set, the end is the whole composition
            // length. This is the last part's end minus the first part's start.
            var end = trimSettingsLazy.value.endTime.takeIf { !ignoreTrim && it >= 0 }
                ?: ((partList.lastOrNull()?.getCompositionEndTime() ?: 0L) - (partList.firstOrNull()?.getCompositionStartTime() ?: 0L))

            val time: Long = if (loop) {
                // Wraps the time into the trim range. With start = 2 s, end = 10 s and a time of
                // 13 s, the result is 2 + (11 % 8) = 5 s. The max(…, 1) keeps an empty range from
                // dividing by zero.
                start + ((currentTimeInNano - start) % max(end - start, 1L))
            } else {
                // The return leaves the inline read block, whose finally still releases the lock.
                // A time outside start..end has no part.
                currentTimeInNano.takeIf { it in start..end } ?: return -1
            }

            // fromStartTime adds up the trimmed durations, so at each step it is the composition
            // start of the current part.
            var fromStartTime = 0L
            var startIndex = -1
            var endIndex = -1
            var timeIndex = -1
            for (index in partList.indices) {
                val part = partList[index]

                // startIndex is the first part that ends at or after the trim start.
                if (part.getCompositionEndTime() >= start && startIndex == -1) {
                    startIndex = index
                }
                // endIndex is the last part that begins at or before the trim end. timeIndex is
                // likewise the last part that begins at or before the time.
                if (fromStartTime <= end) {
                    endIndex = index
                }
                if (fromStartTime <= time) {
                    timeIndex = index
                }

                fromStartTime += part.getTrimmedDuration()
            }
            if (timeIndex < 0) return -1
            // The shifted index wraps inside startIndex..endIndex. Adding size before the second
            // rem turns a negative offset into a forward index. With startIndex 1, endIndex 3,
            // timeIndex 3 and offset 1, size is 3 and the result is (3 % 3) + 1 = 1.
            val index = if (loop) {
                // Wrap the shifted index into the range of parts inside the trim
                (endIndex - startIndex + 1).let { size ->
                    val size = max(size, 1)
                    ((timeIndex.plus(offset) - startIndex).rem(size).plus(size)).rem(size)
                }.plus(startIndex)
            } else {
                timeIndex.plus(offset)
            }
            if (startIndex > index || index > endIndex) return -1
            return index
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCompositionSettings?> =
            object : Parcelable.Creator<VideoCompositionSettings?> {
                override fun createFromParcel(source: Parcel): VideoCompositionSettings {
                    return VideoCompositionSettings(source)
                }

                override fun newArray(size: Int): Array<VideoCompositionSettings?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
