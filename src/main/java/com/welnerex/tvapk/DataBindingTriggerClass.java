/*
 * Declares an empty public class with no fields or methods.
 */
package com.welnerex.tvapk;

public class DataBindingTriggerClass {
}
