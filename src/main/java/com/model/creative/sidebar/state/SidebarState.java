/*
 * Global flag written by SidebarController's state listener: 1 once the sidebar is shown, 0 once
 * hidden.
 */
package com.model.creative.sidebar.state;

public final class SidebarState {
    /** Current sidebar state, handed to the charging controller as its state flag. */
    public static int stateFlag;
}
