/*
 * A mutable box for a single char, whose public field any holder of the box can read or write.
 */
package app.media2;

public final class CharBox {
    public char value;
}
