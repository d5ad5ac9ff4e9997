package kd.bos.servicehelper;

import java.lang.reflect.Method;

/** Stand-in for the host platform's call into another app's service: the system property cloud.app.service names its class. */
public class DispatchServiceHelper {
    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName,
            Object... params) {
        String key = cloudId + "." + appId + "." + serviceName;
        String className = System.getProperty(key);
        if (className == null) {
            throw new IllegalStateException("No service registered as " + key);
        }
        try {
            Class<?> type = Class.forName(className);
            for (Method method : type.getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == params.length) {
                    return method.invoke(type.getDeclaredConstructor().newInstance(), params);
                }
            }
            throw new NoSuchMethodException(className + "." + methodName);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
