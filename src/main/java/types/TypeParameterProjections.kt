package types

import descriptors.TypeParameterDescriptor
import typesystem.KotlinType

/**
 * Groups a type parameter with its in- and out-projection types.
 */
class TypeParameterProjections(
        val typeParameter: TypeParameterDescriptor,
        val inProjection: KotlinType,
        val outProjection: KotlinType
)
