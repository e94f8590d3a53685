// A small stand-in for the maker's network service library, written for this project (not the
// library's code). The original starts a network service; here it does nothing.
package com.lib.rose.hope.comon;

import android.content.Context;

/**
 * Stand-in for the maker's network service starter.
 */
public class ConnectionNet {

    /**
     * Does nothing in this stand-in.
     */
    public static void runSer(Context context) {
    }
}
