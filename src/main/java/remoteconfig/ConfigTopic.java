/*
 * Lists the configuration topics, each paired with the lowercase string kept in wireName.
 */
package remoteconfig;

public enum ConfigTopic {
    Workflows("workflows"),
    UiConfig("ui_config"),
    Sources("sources"),
    CheckpointRules("checkpoint_rules"),
    Audiences("audiences");

    private final String wireName;

    ConfigTopic(String str) {
        this.wireName = str;
    }

    public final String getWireName() {
        return this.wireName;
    }
}
