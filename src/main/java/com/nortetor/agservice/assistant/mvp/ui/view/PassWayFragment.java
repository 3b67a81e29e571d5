/*
 * Shows a fragment that only inflates the fragment_passway_fragment layout and binds it with
 * ButterKnife. Its data, initialization and component-setup callbacks are empty, so it displays
 * the layout's static content.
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

public class PassWayFragment extends BaseFragment {

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflater from attaching the view to the container, because the
        // fragment host attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_passway_fragment, container, false);
        // Binding has to follow inflation, since it looks up views inside the inflated tree.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

}
