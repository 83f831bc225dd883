package dates

import java.time.LocalDate

/**
 * The next day.
 */
fun LocalDate.adjust(): LocalDate = plusDays(1)
