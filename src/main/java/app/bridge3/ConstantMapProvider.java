package app.bridge3;

import java.util.HashMap;
import java.util.Map;

import moduleinfo.ModuleInfoSource;

public final class ConstantMapProvider implements ModuleInfoSource {
    public final HashMap map;

    public ConstantMapProvider(HashMap hashMap) {
        this.map = hashMap;
    }

    @Override
    public final Map getInfos() {
        return this.map;
    }
}
