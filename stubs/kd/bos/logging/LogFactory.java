package kd.bos.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for the host platform's log factory: each Log hands on to an slf4j Logger. */
public class LogFactory {
    public static Log getLog(Class<?> type) {
        Logger logger = LoggerFactory.getLogger(type);
        return new Log() {
            public void info(String message, Object... args) {
                logger.info(message, args);
            }

            public void error(String message, Throwable t) {
                logger.error(message, t);
            }
        };
    }
}
