package com.pelretra.isiclite.utils;

/**
 * Boxes an int so that String.format receives an Integer object for its %d pattern.
 */
public class IntegerWrapper {
    public final Integer value;

    public IntegerWrapper(int value) {
        this.value = value;
    }
}
