/*
 * One-method callback taking a value; fun interface allows passing Kotlin lambdas.
 */
package com.bradelix

fun interface Consumer<T> {
    fun accept(t: T)
}
