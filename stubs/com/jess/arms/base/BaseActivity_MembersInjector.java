// Stand-in for MVPArms (com.jess.arms): what Dagger generates to inject BaseActivity's presenter.
package com.jess.arms.base;

import com.jess.arms.mvp.IPresenter;

public final class BaseActivity_MembersInjector {
    private BaseActivity_MembersInjector() {
    }

    @SuppressWarnings("unchecked")
    public static void injectMPresenter(BaseActivity instance, IPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
