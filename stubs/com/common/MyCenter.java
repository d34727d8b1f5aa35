package com.common;

/**
 * Stand-in for an outside SDK's start call that no registry serves; it does nothing.
 */
public class MyCenter {
    public static void start() {
    }
}
