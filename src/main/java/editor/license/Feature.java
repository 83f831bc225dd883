/*
 * Lists the features a license can grant. Each constant is paired with the lowercase string that
 * License compares against the entries of a license's features array.
 */
package editor.license;

public enum Feature {
    // PESDK, VESDK Features
    TRIM("trim"),
    TEXT("text"),
    AUDIO("audio"),
    BRUSH("brush"),
    FOCUS("focus"),
    FRAME("frame"),
    MAGIC("magic"),
    EXPORT("export"),
    CAMERA("camera"),
    FILTER("filter"),
    STICKER("sticker"),
    LIBRARY("library"),
    OVERLAY("overlay"),
    TRANSFORM("transform"),
    WHITE_LABEL("whitelabel"),
    ADJUSTMENTS("adjustment"),
    TEXT_DESIGN("textdesign"),
    COMPOSITION("composition"),
    VIDEO_LIBRARY("videolibrary"),
    ALLOW_CUSTOM_ASSET("customassets"),
    NO_EXPORT_TRACKING("noexporttracking");

    /**
     * License compares this with String.equals, so the license text must match it exactly,
     * including case; an unmatched string maps to no constant.
     */
    public final String value;

    Feature(String s) {
        value = s;
    }
}
