package com.nortetor.commonsdk.start;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * The host's sandbox set-up (Robolectric finds it through META-INF/services, for the start and the
 * tests alike): JavaFX's public packages stay with the class path's loader, as its com.sun.javafx
 * internals do, so the algorithm's Shape.union links against one javafx.scene.Node.
 */
public class HostConfigurer extends AndroidConfigurer {

    public HostConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("javafx.");
    }
}
