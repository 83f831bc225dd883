/*
 * Turns an integer id into the SharedObject registered under that id in the conversion context's
 * object table. The id may arrive wrapped in a bridge Dynamic or as a plain Int. An id that cannot
 * be resolved raises an exception rather than giving null.
 */
package app.sharedref

import app.exceptions.ArgumentException
import app.exceptions.ObjectAccessException
import app.lambda.ExpectedTypes
import app.modules.ConversionContext
import app.reflect.PageTitle
import app.types.ArgumentType
import com.facebook.react.bridge.Dynamic
import expo.modules.kotlin.jni.ExpectedType
import expo.modules.kotlin.sharedobjects.SharedObject

internal class SharedObjectArgumentType<T : SharedObject>(private val type: PageTitle) : ArgumentType() {
    override fun isOptional(): Boolean = false

    override fun expectedType(): ExpectedType {
        return ExpectedType(ExpectedTypes.SHARED_OBJECT_ID, ExpectedTypes.INT)
    }

    override fun convert(value: Any?, context: ConversionContext?, disableSafetyChecks: Boolean): Any {
        val unboxedValue = if (value is Dynamic) {
            value.asInt()
        } else {
            value as Int
        }

        if (context == null) {
            throw ObjectAccessException(3)
        }

        // A missing id below idCount throws, for example id 5 with idCount 10. A missing id 0, or
        // one at or above idCount such as 12, falls through to a null lookup.
        val runtime = context.runtimeContext.objects.run {
            // An unknown id below the next id means the object was already released
            if (!references.containsKey(SharedObjectId(unboxedValue)) && unboxedValue != 0 && unboxedValue < idCount) {
                throw ObjectAccessException(4)
            }
            references[SharedObjectId(unboxedValue)]
        }

        // Each table entry is a pair whose first element is the object, and a null lookup becomes
        // ArgumentException.
        return runtime?.first as SharedObject? ?: throw ArgumentException(3)
    }
}
