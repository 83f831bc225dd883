/*
 * join only concatenates, adding or removing no separator, so join("/cache", "a.png") gives
 * "/cachea.png".
 */
package paths;

/**
 * Path helpers.
 */
public final class PathUtils {

    private PathUtils() {}

    /**
     * Appends name to a directory path that already ends with a separator, e.g.
     * join("/cache/", "image-1.png") gives "/cache/image-1.png".
     */
    public static String join(String directory, String name) {
        return directory + name;
    }
}
