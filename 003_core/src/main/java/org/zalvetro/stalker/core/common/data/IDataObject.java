/*
 * Factories that DataManager calls once per slot to make a starting value. They can build a new
 * object by reflection, return one shared value, or return null.
 */
package org.zalvetro.stalker.core.common.data;

public interface IDataObject<TYPE> {
    static <TYPE> IDataObject<TYPE> of(Class<TYPE> clazz) {
        return () -> {
            try {
                // Uses the public no-argument constructor on every call, so each manager gets its
                // own instance.
                return clazz.newInstance();
            } catch (Exception e) {
                // Any reflection failure is printed and the factory yields null instead of
                // throwing.
                e.printStackTrace();
            }

            return null;
        };
    }

    static <TYPE> IDataObject<TYPE> of(Class<TYPE> clazz, Class[] params, Object[] args) {
        return () -> {
            try {
                // params must match a public constructor's parameter types exactly, and args are
                // passed in the same order.
                return clazz.getConstructor(params).newInstance(args);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        };
    }

    static <TYPE> IDataObject<TYPE> of(TYPE value) {
        // Every call returns the same reference, so a mutable value would be shared by all
        // managers.
        return () -> value;
    }

    static <TYPE> IDataObject<TYPE> ofNull() {
        return () -> null;
    }

    TYPE newInstance();
}
