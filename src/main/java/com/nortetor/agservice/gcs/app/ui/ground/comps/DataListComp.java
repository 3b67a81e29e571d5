/*
 * Fragment that hosts a GroundListComp list in its fl_content container and shows a bubble popup
 * from a working icon. Tapping the icon turns its arrow up and opens the popup; dismissing the
 * popup turns the arrow down and hides the navigation bar. initData adds the list through the
 * child fragment manager and records that it did, and callers read that flag and the list through
 * the two getters. Inherited public onResume, onPause and onDetach satisfy BaseCompInterface. The
 * Object-typed onAttach is a separate no-op that does not replace Fragment's own onAttach.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.base.BaseAgriFragment;
import com.nortetor.commonsdk.utils.NavigationBarUtil;
import com.nortetor.newui.view.custom.bubble.Bubble;
import com.nortetor.newui.view.custom.bubble.Util;

public class DataListComp extends BaseAgriFragment implements BaseCompInterface {

    @BindView(R.id.data_list_working_icon)
    ImageView workingImg;

    /**
     * Popup content, inflated once and reused by every later popup.
     */
    private View sortView;
    /**
     * Holds the most recently built popup. The content's click handler reads this field at click
     * time, so it dismisses the current popup.
     */
    private Bubble mBubble;
    /**
     * Null until the first initData that finds the container, then kept for reuse.
     */
    GroundListComp groundListComp;
    boolean isSelectionGroundListComp;

    /**
     * Factory that attaches an empty arguments Bundle; it takes no parameters.
     */
    public static DataListComp newInstance() {
        DataListComp fragment = new DataListComp();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        workingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workingImg.setImageResource(R.drawable.triangle_up_16x12);
                showTypePopup();
            }
        });
    }

    /**
     * Builds a new Bubble on each call around the same content view and anchors it to workingImg.
     */
    private void showTypePopup() {
        if (null == sortView) {
            sortView = LayoutInflater.from(getContext()).inflate(R.layout.popup_ground_invoke_working, null);
            sortView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBubble.dismiss();
                }
            });

        }
        // Sizes are given in dp and converted to pixels for the current display.
        mBubble = new Bubble.Builder(getActivity())//
                .setContentView(sortView)//
                .setBubbleConfig(getResources().getColor(R.color.ground_invoke_color_white), Util.dpToPx(requireActivity(), 4f))//
                .setShadowConfig(true, 2, getResources().getColor(R.color.ground_invoke_color_wathet), -1, -1)//
                .setArrowConfig(Util.dpToPx(requireActivity(), 13f), Util.dpToPx(requireActivity(), 12f), 0.8f)//
                .setGravity(Gravity.BOTTOM)//
                .setLeftMargin(Util.dpToPx(requireActivity(), 30f))//
                .setTopMargin(Util.dpToPx(requireActivity(), 4f))//
                .build();
        mBubble.show(workingImg);
        // The dismiss listener is attached after show(), and it restores the down arrow when the
        // popup closes.
        mBubble.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                workingImg.setImageResource(R.drawable.triangle_down_16x12);

                NavigationBarUtil.hideNavigationBar(requireActivity().getWindow());
            }
        });


    }

    @Override
    public void initData() {
        // Returns without doing anything if the root view or the fl_content container is missing;
        // the flag then stays false.
        if(rootView!=null &&  rootView.findViewById(R.id.fl_content)!=null){
            // Reuses an existing instance, otherwise creates one with PAGE_TYPE_LIST.
            if(groundListComp == null) groundListComp = GroundListComp.newInstance(GroundListComp.PAGE_TYPE_LIST,false);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_content, groundListComp);
            // commit() is asynchronous, so the child fragment may not be attached yet when the
            // flag below is set.
            fragmentTransaction.commit();
            isSelectionGroundListComp = true;
        }
    }
    public boolean isSelectionGroundListComp(){
       return isSelectionGroundListComp;
    }

    /**
     * Null before the first initData that found the container.
     */
    public GroundListComp getGroundListComp(){
        return groundListComp;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_data_list_comp;
    }

    /**
     * Overload taking Object, required by BaseCompInterface. It is a no-op and does not override
     * Fragment.onAttach.
     */
    @Override
    public void onAttach(Object context) {

    }
}
