/*
 * Forwards analytics events by reflection to a class that is resolved by name at run time, and
 * swallows any failure so that tracking never throws to the caller.
 */
package com.github.shadowsocks.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EventKit {

    public void trackEvent(String event) {
        try {
            doexec("dev.unlock.billing.constant.EventKit", "trackEvent", new Object[]{event});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared instance, created eagerly when the class loads.
     */
    public static EventKit eventKit = new EventKit();

    public static EventKit getInstance() {
        return eventKit;
    }

    /**
     * Every element of args must be non-null, since its getClass() supplies the parameter type
     * used to find the method; the target class needs a public no-arg constructor.
     */
    public void doexec(String className, String methodName, Object[] args)
            throws ClassNotFoundException, SecurityException, NoSuchMethodException,
            IllegalArgumentException, IllegalAccessException, InvocationTargetException,
            InstantiationException {
        Class clz = Class.forName(className);
        Class[] parameterTypes = new Class[args.length];
        //循环遍历，将args里面的值赋值到parameterTypes数组中
        for (int i = 0; i < args.length; i++) {
            parameterTypes[i] = args[i].getClass();
            //此处是人为判断基本数据类型为封装类的做一个转换，强制陷入！
            if (parameterTypes[i].equals(Integer.class)) {
                parameterTypes[i] = int.class;
            }
        }

        //调用执行该方法
        Method method = clz.getMethod(methodName, parameterTypes);
        method.invoke(clz.newInstance(), args);//第一个为实例化对象，第二个为参数
    }
}
