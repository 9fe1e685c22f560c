/*
 * Holds one LowestConfig process-wide in a single eagerly built instance. getConfig returns null
 * until setConfig runs, and each set replaces the last.
 */
package com.brasanix.discuz.application.config;

public class LowestManager {

    private static final LowestManager instance = new LowestManager();

    private LowestConfig config;

    public static LowestManager getInstance() {
        return instance;
    }

    public LowestConfig getConfig() {
        return config;
    }

    public void setConfig(LowestConfig config) {
        this.config = config;
    }
}
