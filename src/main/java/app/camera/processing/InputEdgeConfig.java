/*
 * An immutable value that pairs a surface edge with its list of output configs and exposes them
 * through the ProcessorNode.Input getters. The constructor rejects null for either field, so
 * equals, hashCode and toString can dereference both fields without checks.
 */
package app.camera.processing;

import app.camera.util.OutConfig;

import java.util.List;

public final class InputEdgeConfig extends ProcessorNode.Input {
    public final List<OutConfig> outConfigs;
    public final EventStore surfaceEdge;

    public InputEdgeConfig(EventStore surfaceEdge, List<OutConfig> outConfigs) {
        if (surfaceEdge == null) {
            throw new NullPointerException("Null surfaceEdge");
        }
        this.surfaceEdge = surfaceEdge;
        if (outConfigs == null) {
            throw new NullPointerException("Null outConfigs");
        }
        this.outConfigs = outConfigs;
    }

    @Override
    public final List<OutConfig> getOutConfigs() {
        return this.outConfigs;
    }

    @Override
    public final EventStore getSurfaceEdge() {
        return this.surfaceEdge;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares against any ProcessorNode.Input through its getters, so a different
        // implementation holding equal values counts as equal.
        if (obj instanceof ProcessorNode.Input) {
            ProcessorNode.Input other = (ProcessorNode.Input) obj;
            return this.surfaceEdge.equals(other.getSurfaceEdge()) && this.outConfigs.equals(other.getOutConfigs());
        }
        return false;
    }

    public final int hashCode() {
        // XORs the edge hash with 1000003, multiplies by 1000003, then XORs in the list hash; int
        // overflow just wraps.
        return ((this.surfaceEdge.hashCode() ^ 1000003) * 1000003) ^ this.outConfigs.hashCode();
    }

    public final String toString() {
        return "In{surfaceEdge=" + this.surfaceEdge + ", outConfigs=" + this.outConfigs + "}";
    }
}
