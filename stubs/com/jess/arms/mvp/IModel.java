// Stand-in for MVPArms (com.jess.arms): the model side of an MVP contract.
package com.jess.arms.mvp;

public interface IModel {
    default void onDestroy() {
    }
}
