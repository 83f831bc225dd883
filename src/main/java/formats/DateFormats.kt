/*
 * Builds a new formatter from Utils.FORMAT_PATTERN on each call, for formatting and parsing widget
 * date keys.
 */
package formats

import com.bradelix.widgets.Utils
import java.time.format.DateTimeFormatter

/**
 * The date key format of the widget data ("yyyy-MM-dd").
 */
object DateFormats {
    fun formatter(): DateTimeFormatter = DateTimeFormatter.ofPattern(Utils.FORMAT_PATTERN)
}
