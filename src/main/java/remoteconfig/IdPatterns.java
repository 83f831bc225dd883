/*
 * Holds a regex for identifiers of exactly 32 ASCII letters, digits, underscores or hyphens.
 */
package remoteconfig;

import kotlin.text.Regex;

public final class IdPatterns {
    /**
     * The anchors require the whole string to match, so 31 or 33 characters fail.
     */
    public static final Regex idPattern = new Regex("^[A-Za-z0-9_-]{32}$");
}
