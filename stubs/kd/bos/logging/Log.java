package kd.bos.logging;

/** Stand-in for the host platform's logger; LogFactory hands each one on to slf4j. */
public interface Log {
    void info(String message, Object... args);

    void error(String message, Throwable t);
}
