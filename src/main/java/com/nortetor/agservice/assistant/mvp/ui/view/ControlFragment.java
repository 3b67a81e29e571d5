/*
 * Fragment that only inflates its layout and binds ButterKnife fields in initView. The component
 * setup, initData and setData hooks are empty, so it injects nothing and ignores any data passed
 * to it.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.nortetor.agservice.assistant.R;

public class ControlFragment extends BaseFragment {
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflated view detached; the fragment framework attaches the
        // returned view to the container.
        View view = inflater.inflate(R.layout.fragment_controlfragment2, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
