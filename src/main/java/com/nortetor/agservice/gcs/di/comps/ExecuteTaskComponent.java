/*
 * Declares the activity-scoped injector for ExecuteTaskActivity, fed by ExecuteTaskModule and
 * depending on the app-wide AppComponent.
 */
package com.nortetor.agservice.gcs.di.comps;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.di.modules.ExecuteTaskModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ExecuteTaskModule.class)
public interface ExecuteTaskComponent{

    void inject(ExecuteTaskActivity activity);

}
