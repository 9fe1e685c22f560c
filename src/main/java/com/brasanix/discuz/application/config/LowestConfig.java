/*
 * Callback taking a platform type and a success flag for a share result.
 */
package com.brasanix.discuz.application.config;

public interface LowestConfig {

    void onJsShareResult(int platType, boolean isSucc);
}
