/*
 * Each flag lives on its enum constant, so it is process-wide; volatile makes a switch on one
 * thread visible to readers on other threads.
 */
package features;

/**
 * Switches for the optional features.
 */
public final class FeatureFlags {
    /** The optional features; each is on until switched off. */
    public enum Feature {
        ModelRequest;

        public volatile boolean enabled = true;
    }

    private FeatureFlags() {
    }

    public static boolean isEnabled(Feature feature) {
        return feature.enabled;
    }
}
