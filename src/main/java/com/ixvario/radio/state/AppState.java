/*
 * Holds one static int counter shared across the whole process.
 */
package com.ixvario.radio.state;

import java.io.Serializable;

public final class AppState implements Serializable {
  public static int count;
}
