/*
 * Dagger members injector for ExecuteTaskActivity. It holds a presenter provider and a
 * StateChangeView provider, and on each injectMembers call it takes one value from each and
 * assigns them to the activity. The presenter goes through the base activity's helper, and the
 * view goes through this class's static helper.
 */
package com.nortetor.agservice.gcs.app.ui.ground;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.mvp.IPresenter;
import com.nortetor.agservice.gcs.app.ui.view.StateChangeView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExecuteTaskActivity_MembersInjector implements MembersInjector<ExecuteTaskActivity> {
  private final Provider<IPresenter> mPresenterProvider;

  private final Provider<StateChangeView> stateChangeViewProvider;

  public ExecuteTaskActivity_MembersInjector(Provider<IPresenter> mPresenterProvider,
      Provider<StateChangeView> stateChangeViewProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.stateChangeViewProvider = stateChangeViewProvider;
  }

  public static MembersInjector<ExecuteTaskActivity> create(
      Provider<IPresenter> mPresenterProvider,
      Provider<StateChangeView> stateChangeViewProvider) {
    return new ExecuteTaskActivity_MembersInjector(mPresenterProvider, stateChangeViewProvider);
  }

  @Override
  public void injectMembers(ExecuteTaskActivity instance) {
    // The presenter is assigned first, then stateChangeView, each with a fresh get from its
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectStateChangeView(instance, stateChangeViewProvider.get());
  }

  /**
   * The helper writes the field directly, so ExecuteTaskActivity.stateChangeView cannot be
   * private.
   */
  public static void injectStateChangeView(ExecuteTaskActivity instance, StateChangeView stateChangeView) {
    instance.stateChangeView = stateChangeView;
  }
}
