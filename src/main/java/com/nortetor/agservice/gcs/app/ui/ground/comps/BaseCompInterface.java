/*
 * Lifecycle hooks (resume, pause, attach, detach) that the components in this package implement.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

public interface BaseCompInterface {
    void onResume();
    void onPause();
    void onAttach(Object context);
    void onDetach();

}
