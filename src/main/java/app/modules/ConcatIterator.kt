/*
 * Yields every element of the first iterator, then every element of the second, without copying
 * either.
 */
package app.modules

class ConcatIterator<T>(
    val first: Iterator<T>,
    val second: Iterator<T>,
) : Iterator<T> {

    override fun hasNext(): Boolean = first.hasNext() || second.hasNext()

    override fun next(): T =
        if (first.hasNext()) first.next() else second.next()
}
