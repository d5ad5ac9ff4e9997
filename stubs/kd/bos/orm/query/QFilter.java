package kd.bos.orm.query;

/** Stand-in for the host platform's query filter: one condition, property compare value. */
public record QFilter(String property, String compare, Object value) {
}
