/*
 * Runs one of four actions picked by kind on payload, and the payload must have the type that
 * branch casts to. Kind 0 passes a JavaScriptTypedArray to its e function. Kind 1 finds the type
 * argument of SharedRef in a SharedRefArgumentType's type. Kind 2 loads a StickerAsset through its
 * loader by key. Any other kind builds a producer sequence from a ProducerHost and hands it with
 * the host's queue to d0_2.
 */
package app.lambda

import app.sharedref.SharedRefArgumentType
import com.facebook.imagepipeline.producers.d0_2
import expo.modules.kotlin.jni.JavaScriptTypedArray
import expo.modules.kotlin.sharedobjects.SharedRef
import startup.Initializer
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import v7.ProducerHost
import v7.StickerAsset

class SwitchFunction0(val kind: Int, val payload: Any) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val typedArray = payload as JavaScriptTypedArray
                JavaScriptTypedArray.e(typedArray)
            }
            1 -> {
                val rootType = (payload as SharedRefArgumentType).type
                var currentType: KType? = rootType
                val classifier = currentType?.classifier as? KClass<*>
                var iteratedClass: KClass<*>? = classifier
                // Walk up the first supertype until SharedRef is reached
                while (iteratedClass != null) {
                    if (iteratedClass == SharedRef::class) {
                        val innerType = currentType?.arguments?.firstOrNull()
                        // A star projection such as SharedRef<*> names no inner type, so the
                        // result is null instead of the exception below.
                        if (innerType == KTypeProjection.STAR) {
                            return null
                        }
                        return innerType?.type
                            ?: throw IllegalArgumentException(
                                "The ${payload.lazyType.value} type should contain the type of the inner ref"
                            )
                    }
                    // Only the first supertype of each class is followed. If the chain ends
                    // without reaching SharedRef, the loop exits and the branch yields null.
                    currentType = iteratedClass.supertypes.firstOrNull()
                    iteratedClass = currentType?.classifier as? KClass<*>
                }
                null
            }
            2 -> {
                val asset = payload as StickerAsset
                asset.loader.load(asset.key)
            }
            else -> {
                val host = payload as ProducerHost
                val queue = host.handoffQueue
                val config = host.config
                // Initialization is ensured before the host builds its producer sequence, and so
                // before d0_2 receives it.
                Initializer.ensureInitialized()
                val producer = host.createProducerSequence(config.createInputProducer())
                d0_2(producer, queue)
            }
        }
    }
}
