/*
 * Holds an int in a newly allocated Integer that nothing else shares.
 */
package com.pelretra.isiclite.utils;

/**
 * Boxes an int in an Integer of its own: the SDK writes out-parameters into the Integer it is
 * given, so a cached box shared by the whole VM (Integer.valueOf) must never be handed to it.
 */
public class IntegerWrapper {
    public final Integer value;

    @SuppressWarnings({"deprecation", "removal"})
    public IntegerWrapper(int value) {
        // new Integer always allocates, whereas autoboxing may return a cached instance.
        this.value = new Integer(value);
    }
}
