/*
 * Maps the names _all, dataBean and vm to fixed integer ids 0, 1 and 2.
 */
package com.lanleza.saibo;

public class BR {
  public static final int _all = 0;

  public static final int dataBean = 1;

  public static final int vm = 2;
}
