package com.dorvavik.fastLink;

/**
 * Binding variable ids, matching the names kept in InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int presenter = 1;

  public static final int check = 2;

  public static final int click = 3;
}
