package kd.bos.context;

/** Stand-in for the host platform's request context; nothing here reads it. */
public class RequestContext {
}
