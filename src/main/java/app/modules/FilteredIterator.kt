/*
 * Yields only the source elements for which predicate.isNotInKeys returns true. It always looks
 * one accepted element ahead and keeps that element in current.
 */
package app.modules

import app.dispatch.MultiCallback2

class FilteredIterator<E>(
    val iterator: Iterator<E>,
    val predicate: MultiCallback2,
) : Iterator<E> {

    /**
     * The look-ahead runs at construction, so creating the iterator already consumes source
     * elements up to the first match.
     */
    var current: E? =
        run {
            var found: E? = null
            while (iterator.hasNext()) {
                val element = iterator.next()
                if (predicate.isNotInKeys(element)) {
                    found = element
                    break
                }
            }
            found
        }

    override fun hasNext(): Boolean = current != null

    override fun next(): E {
        // When the iterator is exhausted, the !! throws NullPointerException.
        val result = current!!
        // Advancing before returning keeps hasNext accurate for the element after this one.
        current = run {
            var found: E? = null
            while (iterator.hasNext()) {
                val element = iterator.next()
                if (predicate.isNotInKeys(element)) {
                    found = element
                    break
                }
            }
            found
        }
        return result
    }
}
