package kd.bos.unifiedthreadpool.policy;

import java.util.concurrent.ThreadPoolExecutor;

/** Stand-in for the host's abort policy: a refused task throws RejectedExecutionException. */
public class AbortPolicy extends ThreadPoolExecutor.AbortPolicy {
}
