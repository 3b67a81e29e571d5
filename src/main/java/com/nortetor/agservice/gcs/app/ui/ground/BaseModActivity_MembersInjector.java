/*
 * Dagger members injector for BaseModActivity. It keeps one presenter provider and, on each
 * injectMembers call, stores a value from it through the base activity's presenter injection
 * helper.
 */
package com.nortetor.agservice.gcs.app.ui.ground;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseModActivity_MembersInjector implements MembersInjector<BaseModActivity> {
  private final Provider<IPresenter> mPresenterProvider;

  public BaseModActivity_MembersInjector(Provider<IPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BaseModActivity> create(Provider<IPresenter> mPresenterProvider) {
    return new BaseModActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseModActivity instance) {
    // The presenter is assigned by the base activity injector, because the field belongs to that
    // superclass.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
