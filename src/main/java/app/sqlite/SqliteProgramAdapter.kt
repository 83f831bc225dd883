/*
 * Passes each bind, clearBindings and close call of the support SQLite program interface straight
 * to the wrapped platform SQLiteProgram, with the same index and value. All overrides are final,
 * so subclasses can add behaviour around the program but cannot change how bindings reach it.
 */
package app.sqlite

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

/**
 * An adapter from the [SupportSQLiteProgram] to the [SQLiteProgram].
 */
open class SqliteProgramAdapter(private val delegate: SQLiteProgram) : SupportSQLiteProgram {

    final override fun bindNull(index: Int) {
        delegate.bindNull(index)
    }

    final override fun bindLong(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    final override fun bindDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    final override fun bindString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    final override fun bindBlob(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }

    final override fun clearBindings() {
        delegate.clearBindings()
    }

    final override fun close() {
        delegate.close()
    }
}
