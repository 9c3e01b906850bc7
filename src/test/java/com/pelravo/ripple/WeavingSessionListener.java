package com.pelravo.ripple;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Makes JUnit load the test classes through the launcher's weaving class loader, so that tests see
 * the game classes with the mod's mixin applied.
 */
public final class WeavingSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(KnotClient.classLoader());
        } catch (Exception exception) {
            throw new IllegalStateException("Mixin could not be booted", exception);
        }
    }
}
