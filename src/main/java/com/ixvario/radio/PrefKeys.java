/*
 * Holds the shared preferences file name as a mutable static string.
 */
package com.ixvario.radio;

import java.io.Serializable;

public final class PrefKeys implements Serializable {


    public static String sharedPrefFileName = "SHARED_PREF";

}
