/*
 * Abstract base for text layouts restored from a parcel. layout normalizes the text, splits it
 * into words, picks a line count, spreads the words randomly over the lines and merges short
 * lines. It then builds a styled TextLine per group through overridable hooks that subclasses
 * change. Every random picker adds itself to pool. Font names come from the parcel and become
 * FontAsset objects on first use. stateHandler must be set before the default asset config is
 * first read.
 */
package app.text.fonts

import android.os.Parcel
import config.asset.Asset
import config.asset.FontAsset
import geometry.PooledRect
import layout.TextLayout
import lines.PlainTextLine
import lines.TextLine
import ly.img.android.pesdk.backend.model.state.AssetConfig
import particles.Decoration
import random.RandomSource
import random.RandomSource2
import random.RandomTypePicker
import state.StateHandler
import style.LineStyle
import words.TextLineData
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

abstract class TextLayoutAsset : Asset {
    var fonts: List<String> = emptyList()
    /**
     * The array is built once, so changes to fonts after the first fontAssets call are not seen.
     */
    val fontsLazy: Lazy<Array<FontAsset>> = lazy { fonts.map { FontAsset(it) }.toTypedArray() }

    val padding: PooledRect
    var stateHandler: StateHandler? = null
    var lineSpacing = 0f
    val defaultLayoutLazy: Lazy<AssetConfig>

    val pool = HashSet<RandomSource2>()
    val primaryPool: RandomTypePicker<FontAsset> =
        RandomTypePicker { fontAssets() }.also { pool.add(it) }
    val extraLinesPool: RandomSource =
        RandomSource(0).also { pool.add(it) }
    val wordCountPool: RandomSource =
        RandomSource(0).also { pool.add(it) }

    constructor(parcel: Parcel) : super(parcel) {
        padding = PooledRect.obtain(0f, 0f, 0f, 0f).apply { persistent = true }
        // Resolved on first access without thread synchronization; requireNotNull throws
        // IllegalArgumentException if stateHandler is still null then.
        defaultLayoutLazy = lazy(LazyThreadSafetyMode.NONE) {
            requireNotNull(stateHandler).getStateModel(AssetConfig::class.java)
        }
        fonts = parcel.createStringArrayList()!!
    }

    open fun getLineFont(index: Int, line: TextLineData): FontAsset = primaryPool.pick()

    open fun layout(text: String): TextLayout {
        val normalizedText = normalizeText(text)
        val wordsSet = TextLineData()
        // Runs of spaces leave empty pieces after the split, and the filter drops them.
        wordsSet.addAll(normalizedText.split(" ").filter { !it.equals(" ") && it.isNotEmpty() })
        var lineCount = targetLineCount(wordsSet)
        // Texts of four or more words get up to 40 percent extra lines. For 16 words the target is
        // 4, the upper bound is 1, and 0 or 1 line is added.
        if (wordsSet.size >= 4) {
            val upper = max(lineCount * 0.4f, 1f).toInt()
            lineCount += extraLinesPool.pickFrom(IntProgression.fromClosedRange(0, upper, 1))
        }
        // With the base hooks the line total never exceeds the word count, because maxLines
        // returns the word count.
        val lineTotal = min(lineCount, maxLines(wordsSet))
        val wordCount = wordsSet.size
        // The base hooks give at least one line for one word, so this is reached only when an
        // overriding hook returns 0.
        if (lineTotal == 0 && wordCount > 0) throw IllegalArgumentException("zero lines by more then zero words")
        // Each line starts with one word and every remaining word raises a random line's count.
        // With 5 words over 2 lines, counts start at [1, 1] and three picks below 2 bring the
        // total to 5.
        val counts = IntArray(lineTotal) { 1 }
        for (index in lineTotal until wordCount) counts[wordCountPool.pickBelow(lineTotal)]++
        val lines = ArrayList<TextLineData>()
        var position = 0
        for (index in 0 until lineTotal) {
            val toIndex = position + counts[index]
            // Clamping to the word count makes a line empty when there are more lines than words,
            // e.g. one line for zero words in HandycheeraFont.
            val inner = wordsSet.subList(position, min(toIndex, wordsSet.size))
            lines.add(TextLineData(inner))
            position = toIndex
        }

        // Merge lines with fewer than three words into the shorter neighbour
        var indexOfShort: Int
        while (true) {
            indexOfShort = lines.indexOfFirst { it.wordCount() < 3 }
            if (indexOfShort > -1) {
                val lineBefore = lines.getOrNull(indexOfShort - 1)
                val lineAfter = lines.getOrNull(indexOfShort + 1)
                val countBefore = lineBefore?.wordCount() ?: Int.MAX_VALUE
                val countAfter = lineAfter?.wordCount() ?: Int.MAX_VALUE
                // A missing neighbour counts as Int.MAX_VALUE, so a first line joins the next one
                // and a last line joins the one before. Ties go to the next line; with no
                // neighbours neither safe call runs, so nothing is removed.
                if (countBefore < countAfter) {
                    lineBefore?.addAll(lines.removeAt(indexOfShort))
                } else lineAfter?.addAll(0, lines.removeAt(indexOfShort))
            }
            // Each merge removes one line, so the loop ends, and a lone line of fewer than three
            // words is kept. Counts [1, 4, 2] become [5, 2] and then [7].
            if (indexOfShort <= -1 || lines.size <= 1) break
        }

        val balaanced = balanceLines(lines)
        // Width is 1000 minus both side paddings scaled by 1000; DecorativeFont's 0.1 per side
        // gives 800.
        val textLines = createLines(balaanced, 1000f - padding.left * 1000f - 1000f * padding.right)
        return TextLayout(
            normalizedText,
            balaanced,
            padding,
            lineSpacing,
            textLines,
            outline
        )
    }

    /**
     * Null means no outline decoration; subclasses override this to supply one.
     */
    open val outline: Decoration? get() = null

    fun fontAssets(): Array<FontAsset> = fontsLazy.value

    open fun createLines(
        lines: ArrayList<TextLineData>,
        width: Float
    ): ArrayList<TextLine> = ArrayList<TextLine>(lines.size).apply {
        for (index in 0 until lines.size) {
            val font: FontAsset = getLineFont(index, lines[index])

            val style = LineStyle(font, 30)
            // Each line is prepared right after createLine, so overrides of createLine return
            // unprepared lines.
            add(createLine(lines[index], index, width, style).apply { prepare() })
        }
    }

    open fun maxLines(words: TextLineData) = words.size

    /**
     * E.g. 10 words: the square root is about 3.16, rounded up to 4 lines.
     */
    open fun targetLineCount(words: TextLineData) = ceil(sqrt(words.size.toDouble())).toInt()

    open fun balanceLines(lines: ArrayList<TextLineData>) = lines

    final override fun getConfigType(): Class<out Asset> = TextLayoutAsset::class.java

    /**
     * Only newlines and tabs become spaces; the result is split on spaces in layout.
     */
    open fun normalizeText(inputText: String) =
        inputText.replace('\n', ' ').replace('\t', ' ')

    open fun createLine(
        line: TextLineData,
        index: Int,
        width: Float,
        style: LineStyle,
    ): TextLine = PlainTextLine(line, width, style)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The font list is written after the superclass data, the same order the constructor reads
        // it in.
        dest.writeStringList(fonts)
    }
}
