/*
 * Each call builds a new recorder whose clock starts here, so recorders share no state.
 */
package kd.bos.ext.hr.metric;

/**
 * Starts metric recordings; each is recorded when it is closed.
 */
public class HRMetrics {
    public static HRMetricRecorder start(String name, String appName) {
        return new HRMetricRecorder(name, appName);
    }
}
