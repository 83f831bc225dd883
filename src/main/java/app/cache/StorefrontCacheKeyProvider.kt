/*
 * Supplies the fixed storefront cache key string on every call, without taking input.
 */
package app.cache

internal object StorefrontCacheKeyProvider : () -> String {
    override fun invoke(): String {
        return "storefrontCacheKey"
    }
}
