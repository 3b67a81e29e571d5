/*
 * Hides a dialog's navigation bar with sticky immersive mode and hides it again whenever the
 * system UI visibility changes. Call hideBottomNav before the dialog is shown, so the show
 * listener is in place to clear the unfocusable flag.
 */
package com.nortetor.agservice.gcs.app.util;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtils {

    public static void hideBottomNav(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null || window.getDecorView() == null) {
            return;
        }

        // hide right away; the window stays unfocusable until the dialog is shown
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // A Dialog keeps only one show listener, so this replaces any listener set earlier.
        dialog.setOnShowListener(dialogInterface -> window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE));
        hideBottomNavInner(dialog);

        // Hides the bar again after it comes back, for example after a swipe.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            hideBottomNavInner(dialog);
        });
    }

    private static void hideBottomNavInner(Dialog dialog) {
        View decorView = dialog.getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Adds to the current flags with OR, so flags that are already set stay set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
    }

}
