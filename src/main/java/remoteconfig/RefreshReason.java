/*
 * Lists the causes that can trigger a refresh, each with a lowercase string kept in wireName.
 */
package remoteconfig;

public enum RefreshReason {
    AppStart("app_start"),
    Foreground("foreground"),
    IdentityChange("identity_change"),
    Read("read");

    private final String wireName;

    RefreshReason(String str) {
        this.wireName = str;
    }

    public final String getWireName() {
        return this.wireName;
    }
}
