package app.typing

import kotlin.reflect.KType as KotlinType
import kotlin.reflect.KTypeProjection as TypeProjection
import kotlin.reflect.KVariance as Variance

class TypeVariances {

    /**
     * IN projects the type as in T; OUT below projects it as out T.
     */
    fun contravariant(type: KotlinType): TypeProjection {
        return TypeProjection(Variance.IN, type)
    }

    fun covariant(type: KotlinType): TypeProjection {
        return TypeProjection(Variance.OUT, type)
    }

    val STAR: TypeProjection
        get() = TypeProjection.STAR

    fun invariant(type: KotlinType): TypeProjection {
        return TypeProjection(Variance.INVARIANT, type)
    }
}
