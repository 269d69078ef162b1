/* Stand-in for the Cocos2d-x engine's reflection helper: the two members LaunchActivity calls. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxReflectionHelper {
    /** The value of the named static field, or null when it cannot be read. */
    public static <T> T getConstantValue(Class<?> aClass, String constantName) {
        try {
            return (T) aClass.getDeclaredField(constantName).get(null);
        } catch (Exception e) {
            Log.e("Cocos2dxReflection", "can not find " + constantName + " in " + aClass.getName());
            return null;
        }
    }

    /** Calls the named method on instance; returns its result, or null when the call fails. */
    public static <T> T invokeInstanceMethod(Object instance, String methodName,
            Class<?>[] parameterTypes, Object[] parameters) {
        try {
            return (T) instance.getClass().getMethod(methodName, parameterTypes).invoke(instance, parameters);
        } catch (Exception e) {
            Log.e("Cocos2dxReflection", "call " + methodName + " failed", e);
            return null;
        }
    }
}
