/*
 * Thin wrappers over Java reflection for loading classes, looking up public methods and invoking
 * them. getMethod accepts each parameter type either as a Class object or as a class name, and it
 * loads names through forName at lookup time.
 */
package game.sdk.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtil {

    private static Map<String, Constructor<?>> constructorCache = new HashMap<String, Constructor<?>>();

    private static Map<String, Object> instanceCache = new HashMap<String, Object>();

    // 反射class
    public static Class<?> forName(String clsName) throws ClassNotFoundException {
        return Class.forName(clsName);
    }

    // 反射方法并调用
    public static Object invokeMethod(Method method, Object receiver, Object... args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return method.invoke(receiver, args);
    }

    // 反射方法
    public static Method getMethod(Class<?> cls, String methodName, Object... paramArray) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> paramType[] = new Class<?>[paramArray.length];
        for (int i = 0; i < paramArray.length; i++) {
            if (paramArray[i] instanceof Class) {
                paramType[i] = (Class<?>) paramArray[i];
            } else if (paramArray[i] instanceof String) {
                paramType[i] = forName((String) paramArray[i]);
            }
        }
        // Class.getMethod finds only public methods, including inherited ones; a parameter entry
        // that is neither a Class nor a String leaves its slot in paramType null.
        return cls.getMethod(methodName, paramType);
    }
}
