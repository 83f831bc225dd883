package app.sqlite

import android.database.sqlite.SQLiteProgram
import s4.d_2

/**
 * An adapter from the [d_2] to the [SQLiteProgram].
 */
open class SqliteProgramAdapter(private val delegate: SQLiteProgram) : d_2 {

    /**
     * Indices pass through unchanged, and SQLiteProgram bind indices start at 1.
     */
    final override fun D1(index: Int) {
        delegate.bindNull(index)
    }

    final override fun n1(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    final override fun U(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    final override fun V0(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    /**
     * This method takes the value first, so the arguments are swapped for bindBlob.
     */
    final override fun l0(value: ByteArray, index: Int) {
        delegate.bindBlob(index, value)
    }

    final override fun close() {
        delegate.close()
    }
}
