/*
 * ErrorMapper turns a RebuiltEvent's numeric code and message into a matching Java exception. A
 * fixed table maps codes to exception classes, and toException builds an instance of the class it
 * finds.
 */
package app.remote.errors

import app.remote.events.RebuiltEvent
import android.os.Build
import android.os.RemoteException
import java.io.IOException

object ErrorMapper {
    @JvmField
    val exceptionsByCode = mapOf(
        1 to UnsupportedOperationException::class,
        2 to UnsupportedOperationException::class,
        3 to UnsupportedOperationException::class,
        4 to SecurityException::class,
        10000 to SecurityException::class,
        10001 to SecurityException::class,
        10002 to IllegalArgumentException::class,
        10003 to SecurityException::class,
        10004 to SecurityException::class,
        10005 to RemoteException::class,
        10006 to IOException::class,
        10007 to RemoteException::class,
        10008 to RemoteException::class,
        10010 to RemoteException::class,
    )

    /**
     * Codes missing from the table look up null and, like codes 1 to 3, fall to the else branch,
     * which gives UnsupportedOperationException with the message.
     */
    fun toException(event: RebuiltEvent): Exception {
        val message = event.message
        val code = event.code
        val ctor = exceptionsByCode[code]
        return when (ctor) {
            SecurityException::class -> SecurityException(message)
            RemoteException::class -> {
                // The message is passed only above API level N (24); on N and below the
                // RemoteException carries no message.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    RemoteException(message)
                } else {
                    RemoteException()
                }
            }

            IllegalArgumentException::class -> IllegalArgumentException(message)
            IOException::class -> IOException(message)
            else -> UnsupportedOperationException(message)
        }
    }
}
