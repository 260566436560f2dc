/*
 * Holds one shared string constant, AUTHORITY, for other classes to reference.
 */
package com.rm.brokenmenu.launcher.free.config;

public class ProviderConfig {
    public static final String AUTHORITY = "com.rm.brokenmenu.launcher.free.settings";
}
