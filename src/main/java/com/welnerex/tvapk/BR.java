/*
 * Integer ids for data binding variables: zero for all, one for clickListener.
 */
package com.welnerex.tvapk;

public class BR {
  public static final int _all = 0;

  public static final int clickListener = 1;
}
