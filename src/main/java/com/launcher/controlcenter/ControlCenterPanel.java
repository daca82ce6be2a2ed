package com.launcher.controlcenter;

public class ControlCenterPanel {
    /** The notification listener the panel binds to for badges; set by the host application. */
    public static Class<?> badgeServiceClass;
}
