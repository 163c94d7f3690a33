package com.evrovan.feedads.data.net;

/**
 * Which hosts the SDK talks to: 0 the non-test hosts, any other value the test hosts.
 */
public class EnvironmentConfig {

    private static final EnvironmentConfig instance = new EnvironmentConfig();

    private int environment = 0;

    public static EnvironmentConfig getInstance() {
        return instance;
    }

    public int getEnvironment() {
        return environment;
    }
}
