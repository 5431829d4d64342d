package com.stripe.cots;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * The steps that the start command performs on the running app. A step named {@code area.action}
 * calls the static method {@code action(Activity, String value)} of
 * {@code com.stripe.cots.steps.AreaSteps}; its result is printed, or why it failed (an unknown step too).
 */
final class Steps {
    private Steps() {
    }

    static Object run(Activity activity, String name, String value) {
        try {
            int dot = name.indexOf('.');
            // A name with no dot, or one that starts with a dot, has no area.
            if (dot <= 0) {
                throw new IllegalArgumentException("a step is area.action[=value]: " + name);
            }
            String area = name.substring(0, dot);
            Class<?> steps = Class.forName("com.stripe.cots.steps."
                    + area.substring(0, 1).toUpperCase(Locale.ROOT) + area.substring(1) + "Steps");
            Method action = steps.getDeclaredMethod(name.substring(dot + 1), Activity.class, String.class);
            // Step methods are package-private in another package, so reflection needs access.
            action.setAccessible(true);
            return action.invoke(null, activity, value);
        } catch (InvocationTargetException e) {
            return "failed: " + e.getCause();
        } catch (Exception e) {
            return "failed: " + e;
        }
    }
}
