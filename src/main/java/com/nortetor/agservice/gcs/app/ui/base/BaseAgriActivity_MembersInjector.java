/*
 * Dagger members injector for BaseAgriActivity. It keeps one presenter provider, and each
 * injectMembers call takes a value from that provider and stores it through the base activity's
 * presenter injection helper.
 */
package com.nortetor.agservice.gcs.app.ui.base;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAgriActivity_MembersInjector implements MembersInjector<BaseAgriActivity> {
  private final Provider<IPresenter> mPresenterProvider;

  public BaseAgriActivity_MembersInjector(Provider<IPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BaseAgriActivity> create(Provider<IPresenter> mPresenterProvider) {
    return new BaseAgriActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseAgriActivity instance) {
    // The presenter field belongs to the base activity, so its injector's static helper does the
    // assignment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
