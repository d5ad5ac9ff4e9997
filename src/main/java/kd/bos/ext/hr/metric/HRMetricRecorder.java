/*
 * Times one run and writes it as a single info line: the clock starts when the recorder is built,
 * label adds key/value pairs, and close logs the name, app name, labels and elapsed milliseconds.
 * Use it in try-with-resources so the time covers the whole block.
 */
package kd.bos.ext.hr.metric;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * One run of a metric: its labels and elapsed time are recorded as one log line on close.
 */
public class HRMetricRecorder implements AutoCloseable {
    private static final Log logger = LogFactory.getLog(HRMetricRecorder.class);

    private final String name;
    private final String appName;
    private final Map<String, String> labels = new LinkedHashMap<>();
    private final long startMillis = System.currentTimeMillis();

    HRMetricRecorder(String name, String appName) {
        this.name = name;
        this.appName = appName;
    }

    public void label(String key, String value) {
        // A repeated key replaces the earlier value but keeps its first position, since
        // LinkedHashMap keeps insertion order; each close logs again, as nothing marks the
        // recorder closed.
        labels.put(key, value);
    }

    @Override
    public void close() {
        logger.info("metric {} app={} labels={} elapsedMs={}", name, appName, labels,
                System.currentTimeMillis() - startMillis);
    }
}
