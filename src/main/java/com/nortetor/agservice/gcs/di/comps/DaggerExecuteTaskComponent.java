/*
 * Implements ExecuteTaskComponent by building providers for the presenter and the StateChangeView
 * from one ExecuteTaskModule, then setting both on an ExecuteTaskActivity. Callers use builder(),
 * set both the module and an AppComponent, and call build(), which rejects a missing part. inject
 * then fills the activity's fields. Each provider is wrapped in DoubleCheck, so its module method
 * runs at most once per component and later injections through the same component receive the same
 * object.
 */
package com.nortetor.agservice.gcs.di.comps;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity_MembersInjector;
import com.nortetor.agservice.gcs.app.ui.view.StateChangeView;
import com.nortetor.agservice.gcs.di.modules.ExecuteTaskModule;
import com.nortetor.agservice.gcs.di.modules.ExecuteTaskModule_GetPresenterFactory;
import com.nortetor.agservice.gcs.di.modules.ExecuteTaskModule_StateChangeViewProviderFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerExecuteTaskComponent implements ExecuteTaskComponent {
  private Provider<IPresenter> getPresenterProvider;

  private Provider<StateChangeView> stateChangeViewProvider;

  private DaggerExecuteTaskComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers hold only the module here; nothing is created until inject first calls get.
   */
  private void initialize(final Builder builder) {
    this.getPresenterProvider =
        DoubleCheck.provider(ExecuteTaskModule_GetPresenterFactory.create(builder.executeTaskModule));
    this.stateChangeViewProvider =
        DoubleCheck.provider(
            ExecuteTaskModule_StateChangeViewProviderFactory.create(builder.executeTaskModule));
  }

  @Override
  public void inject(ExecuteTaskActivity activity) {
    injectExecuteTaskActivity(activity);
  }

  @CanIgnoreReturnValue
  private ExecuteTaskActivity injectExecuteTaskActivity(ExecuteTaskActivity instance) {
    // The presenter goes into the BaseActivity field first, then the StateChangeView goes into the
    // activity's own field.
    BaseActivity_MembersInjector.injectMPresenter(instance, getPresenterProvider.get());
    ExecuteTaskActivity_MembersInjector.injectStateChangeView(instance, stateChangeViewProvider.get());
    return instance;
  }

  public static final class Builder {
    private ExecuteTaskModule executeTaskModule;

    private AppComponent appComponent;

    private Builder() {}

    public ExecuteTaskComponent build() {
      // Both parts are checked at build time, so a missing setter call fails here, naming the
      // missing type, rather than later during injection.
      if (executeTaskModule == null) {
        throw new IllegalStateException(
            ExecuteTaskModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerExecuteTaskComponent(this);
    }

    public Builder executeTaskModule(ExecuteTaskModule executeTaskModule) {
      // Null is rejected when set, so build only ever sees a real module or none at all.
      this.executeTaskModule = Preconditions.checkNotNull(executeTaskModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
