/*
 * Turns an id into a SharedRef by handing the lookup to SharedObjectArgumentType. It then checks
 * the wrapped ref against the first type argument of the declared type. Optionality and the
 * expected type come from the delegate unchanged.
 */
package app.sharedref

import app.conversion.TypeMismatchException
import app.delegates.lazyValue
import app.modules.ConversionContext
import app.reflect.ClassType
import app.reflect.PageTitle
import app.runtime.RuntimeSupport
import app.types.ArgumentType
import expo.modules.kotlin.jni.ExpectedType
import expo.modules.kotlin.sharedobjects.SharedRef

internal class SharedRefArgumentType<T : SharedRef<*>>(private val type: PageTitle) : ArgumentType() {
  private val sharedObjectConverter = SharedObjectArgumentType<T>(type)
  /**
   * Computed once on first use, and null when there is no first type argument or it has no type,
   * which skips the inner check.
   */
  private val lazyType = lazyValue {
    type.arguments.getOrNull(0)?.type
  }

  override fun isOptional(): Boolean = sharedObjectConverter.isOptional()

  override fun expectedType(): ExpectedType = sharedObjectConverter.expectedType()

  @Suppress("UNCHECKED_CAST")
  override fun convert(value: Any?, context: ConversionContext?, disableSafetyChecks: Boolean) =
    (sharedObjectConverter.convert(value, context, disableSafetyChecks) as T).also { ref ->
      val innerRef = ref.ref

      // A null inner ref, or a classifier that is not a ClassType, passes without any check.
      if (innerRef != null) {
        val innerType = lazyType.value?.classifier as? ClassType<*>
        if (innerType != null) {
          val isInterface = !RuntimeSupport.javaClassOf(innerType).isAssignableFrom(innerRef::class.java)
          val isImplementation = !RuntimeSupport.javaObjectTypeOf(innerType).isAssignableFrom(innerRef::class.java)
          // Throws only when the inner ref's class is assignable to neither Java class that
          // RuntimeSupport derives from the classifier, so matching either one is enough.
          if (isInterface && isImplementation) {
            throw TypeMismatchException("Cannot convert received '${ref::class.java}' to the '$type', because of the inner ref type mismatch", null)
          }
        }
      }
    }
}
