/*
 * Adapts ExecuteTaskModule.getPresenter to the Dagger Factory interface. Each get calls the module
 * again, with no caching and no null check, because the provision is @Nullable. The static proxy
 * calls the same module method directly.
 */
package com.nortetor.agservice.gcs.di.modules;

import com.jess.arms.mvp.IPresenter;

import dagger.internal.Factory;

import javax.annotation.Nullable;

public final class ExecuteTaskModule_GetPresenterFactory implements Factory<IPresenter> {
  private final ExecuteTaskModule module;

  public ExecuteTaskModule_GetPresenterFactory(ExecuteTaskModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public IPresenter get() {
    return proxyGetPresenter(module);
  }

  public static ExecuteTaskModule_GetPresenterFactory create(ExecuteTaskModule module) {
    return new ExecuteTaskModule_GetPresenterFactory(module);
  }

  @Nullable
  public static IPresenter proxyGetPresenter(ExecuteTaskModule instance) {
    return instance.getPresenter();
  }
}
