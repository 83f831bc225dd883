package ly.img.android.pesdk.utils;

public final class StateProperty<T extends Enum> extends LoadResult<String> {

    /**
     * State property
     *
     * @param stateKey the state key for this state property
     */
    public StateProperty(StateTypes.StateKey stateKey) {
        // Always stored as ENUM under the key's info.
        super(stateKey.getKeyInfo(), StateTypes.ValueType.ENUM);
    }

    /**
     * This set the value of this state property
     *
     * @param t set the value to this parameter
     */
    public final void setValue(T t) {
        // Stores the enum constant's name under keyInfo.key, and apply() writes it asynchronously.
        // t must not be null.
        StateTypes.preferences.edit().putString(keyInfo.key, t.name()).apply();
    }

}
