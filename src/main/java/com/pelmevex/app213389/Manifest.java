/*
 * Holds the push info provider permission string as a constant.
 */
package com.pelmevex.app213389;

public final class Manifest {
    public static final class permission {
        public static final String app213389 = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.pelmevex.app213389";
    }
}
