package ly.img.android.pesdk.utils;

public final class StateDefinition extends LoadResult<Boolean> {
    /**
     * State property
     *
     * @param stateKeyInfo the state key info for this state property
     * @param valueType the type of the stored value
     */
    public StateDefinition(StateTypes.StateKeyInfo stateKeyInfo, StateTypes.ValueType valueType) {
        // A Boolean result for the given key info and value type.
        super(stateKeyInfo, valueType);
    }
}
