// Stand-in for MVPArms (com.jess.arms): the view side of an MVP contract.
package com.jess.arms.mvp;

public interface IView {
}
