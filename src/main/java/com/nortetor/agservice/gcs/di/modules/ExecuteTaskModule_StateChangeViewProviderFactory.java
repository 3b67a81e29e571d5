/*
 * Adapts ExecuteTaskModule.stateChangeViewProvider to the Dagger Factory interface, calling the
 * module on every get. DaggerExecuteTaskComponent wraps it in DoubleCheck, so each component hands
 * out a single view.
 */
package com.nortetor.agservice.gcs.di.modules;

import com.nortetor.agservice.gcs.app.ui.view.StateChangeView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExecuteTaskModule_StateChangeViewProviderFactory implements Factory<StateChangeView> {
  private final ExecuteTaskModule module;

  public ExecuteTaskModule_StateChangeViewProviderFactory(ExecuteTaskModule module) {
    this.module = module;
  }

  @Override
  public StateChangeView get() {
    return proxyStateChangeViewProvider(module);
  }

  public static ExecuteTaskModule_StateChangeViewProviderFactory create(ExecuteTaskModule module) {
    return new ExecuteTaskModule_StateChangeViewProviderFactory(module);
  }

  public static StateChangeView proxyStateChangeViewProvider(ExecuteTaskModule instance) {
    // A null view is rejected here with a NullPointerException because the provision is not
    // declared @Nullable.
    return Preconditions.checkNotNull(instance.stateChangeViewProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
