// Stands in for Fast Android Networking's com.androidnetworking.common.Priority
// (the library is served by no registry reachable here).
package com.androidnetworking.common;

/** Order in which waiting requests get a network thread: higher first, then first come. */
public enum Priority {
    /**
     * The library's Priority also has LOW and IMMEDIATE; this stub has only these two.
     */
    MEDIUM,
    HIGH
}
