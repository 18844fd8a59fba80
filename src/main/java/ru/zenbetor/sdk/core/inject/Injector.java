/*
 * Fills a target's @Injected fields by type from the given instances, reaching private fields
 * through reflection.
 */
package ru.zenbetor.sdk.core.inject;

import java.lang.reflect.Field;

public class Injector {
    public static void inject(Object target, Object... instances) throws IllegalAccessException {
        // Only fields declared on the target's own class are scanned, not inherited ones.
        for (Field field : target.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Injected.class)) {
                for (Object instance : instances) {
                    // Each matching instance is assigned in turn, so the last match wins; with no
                    // match the field stays unchanged.
                    if (field.getType().isInstance(instance)) {
                        field.setAccessible(true);
                        field.set(target, instance);
                    }
                }
            }
        }
    }
}
