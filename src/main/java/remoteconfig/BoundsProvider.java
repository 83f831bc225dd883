/*
 * Supplies an index range as its first and last positions.
 */
package remoteconfig;

public interface BoundsProvider {
    int firstIndex();

    int lastIndex();
}
