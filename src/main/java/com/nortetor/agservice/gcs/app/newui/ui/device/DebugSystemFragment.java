/*
 * Fragment that only inflates the debug system layout and has no logic of its own.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortetor.agservice.gcs.R;

public class DebugSystemFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_debug_system, container, false);
    }
}
