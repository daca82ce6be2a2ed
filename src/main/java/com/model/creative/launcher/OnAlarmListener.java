/*
 * Single-method callback, so a lambda or method reference can serve as the listener.
 */
package com.model.creative.launcher;

/** Hears an Alarm go off. */
interface OnAlarmListener {
    void onAlarm();
}
