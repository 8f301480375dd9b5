/*
 * Supplies the current time in milliseconds; SYSTEM reads the system clock.
 */
package com.welnerex.data.cache;

interface DateProvider {
    DateProvider SYSTEM = System::currentTimeMillis;

    long now();
}
