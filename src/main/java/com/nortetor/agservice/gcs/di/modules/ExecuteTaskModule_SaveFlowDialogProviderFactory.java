/*
 * Adapts ExecuteTaskModule.saveFlowDialogProvider to the Dagger Factory interface. Each get calls
 * the module anew, so unless an outer caching provider wraps it, every call builds a fresh dialog.
 */
package com.nortetor.agservice.gcs.di.modules;

import com.nortetor.commonres.dialog.UniDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExecuteTaskModule_SaveFlowDialogProviderFactory implements Factory<UniDialog> {
  private final ExecuteTaskModule module;

  public ExecuteTaskModule_SaveFlowDialogProviderFactory(ExecuteTaskModule module) {
    this.module = module;
  }

  @Override
  public UniDialog get() {
    return proxySaveFlowDialogProvider(module);
  }

  public static ExecuteTaskModule_SaveFlowDialogProviderFactory create(ExecuteTaskModule module) {
    return new ExecuteTaskModule_SaveFlowDialogProviderFactory(module);
  }

  public static UniDialog proxySaveFlowDialogProvider(ExecuteTaskModule instance) {
    // The provision is not @Nullable, so a null dialog fails here with a NullPointerException
    // instead of reaching the injected field.
    return Preconditions.checkNotNull(instance.saveFlowDialogProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
