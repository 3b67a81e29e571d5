/*
 * Supplies activity-scoped objects built from the Context given at construction: a dialog named
 * "saveFlow", a StateChangeView and a presenter. Each provision creates a new object per call; any
 * caching comes from the provider that wraps it.
 */
package com.nortetor.agservice.gcs.di.modules;

import android.content.Context;
import android.view.View;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.IPresenter;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.view.StateChangeView;
import com.nortetor.commonres.dialog.UniDialog;

import dagger.Module;
import dagger.Provides;

import javax.annotation.Nullable;
import javax.inject.Named;

@Module
public class ExecuteTaskModule {
    private Context context;

    public ExecuteTaskModule(Context context) {
        this.context = context;
    }

    @ActivityScope
    @Provides
    @Named("saveFlow")
    UniDialog saveFlowDialogProvider(){
        final UniDialog uniDialog = new UniDialog(context,
                R.layout.ae_dialog_flowmeter_save,
                true);
        // Only the cancel view is wired here, and it dismisses this same dialog instance.
        uniDialog.getViewById(R.id.dialog_fc_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uniDialog.dismiss();
            }
        });
        return uniDialog;
    }


    @ActivityScope
    @Provides
    StateChangeView stateChangeViewProvider(){
        return new StateChangeView(context);
    }

    @ActivityScope
    @Provides
    @Nullable
    IPresenter getPresenter(){
        // Marked @Nullable so this null passes through the factory without the non-null check
        // applied to the other provisions.
        return null;
    }
}
