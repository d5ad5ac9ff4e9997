package kd.bos.context;

/** Stand-in for the host platform's operation context; nothing here reads it. */
public class OperationContext {
}
