/*
 * Plugs the app's start-up work into the AppLifecycles hooks, of which only onCreate does
 * anything. onCreate installs DoraemonKit with three debug-panel entries, then stops early in the
 * LeakCanary analyzer process. Otherwise it stores a RefWatcher in the app component's extras and
 * initialises the aircraft SDK manager, the database manager and the cloud client. The three inner
 * IKit classes are those panel entries: two open test activities, and one hands the click to
 * AppContext's environment switch screen.
 */
package com.nortetor.agservice.appgcs;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.didichuxing.doraemonkit.kit.IKit;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.utils.ArmsUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;

import java.util.ArrayList;
import java.util.List;

public class AppLifecyclesImpl implements AppLifecycles {
  @Override
  public void attachBaseContext(@NonNull Context base) {

  }

  @Override
  public void onCreate(@NonNull Application application) {

    List<IKit> doraemonkits = new ArrayList<>();
    doraemonkits.add(new EnvSwitchKit());
    doraemonkits.add(new SimulationKit());
    doraemonkits.add(new RCTestKit());

    // Runs before the analyzer-process check, so the debug panel is installed in the LeakCanary
    // process as well, while everything after the check is skipped there.
    DoraemonKit.install(application,doraemonkits);
    if (LeakCanary.isInAnalyzerProcess(application)) {
      // This process is dedicated to LeakCanary for heap analysis.
      // You should not init your app in this process.
      return;
    }
    // 内存泄露监听初始化
    ArmsUtils.obtainAppComponentFromContext(application).extras().put(RefWatcher.class.getName(), RefWatcher.DISABLED);

    // the aircraft SDK, the field app's database and the data center
    TXGSdkManagerApollo.getInstance().init(application);
    AgDataBaseManager.getInstance().init(application);
    TXGCloud.getInstance().init(application);
  }

  @Override
  public void onTerminate(@NonNull Application application) {

  }


  /**
   * Panel entry, category 0 like the other two, that opens RCTestActivity; FLAG_ACTIVITY_NEW_TASK
   * is needed because the Context handed to onClick need not be an Activity, and starting an
   * activity from a non-Activity context without it fails.
   */
  public class RCTestKit implements IKit{

    @Override
    public int getCategory() {
      return 0;
    }

    @Override
    public int getIcon() {
      return R.mipmap.ic_launcher;
    }

    @Override
    public int getName() {
      return R.string.rc_test;
    }

    @Override
    public void onAppInit(Context context) {

    }

    @Override
    public void onClick(Context context) {
      Intent intent = new Intent(context, RCTestActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  /**
   * Panel entry with the same category and icon as the others that opens SimulationActivity, again
   * in a new task because the click context may not be an Activity.
   */
  public class SimulationKit implements IKit{

    @Override
    public int getCategory() {
      return 0;
    }

    @Override
    public int getIcon() {
      return R.mipmap.ic_launcher;
    }

    @Override
    public int getName() {
      return R.string.simulation;
    }

    @Override
    public void onAppInit(Context context) {
    }

    @Override
    public void onClick(Context context) {
      Intent intent = new Intent(context, SimulationActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  /**
   * Unlike the other two entries it starts no activity itself; the click and its context go
   * straight to AppContext.gotoEnvSwitchUI.
   */
  public class EnvSwitchKit implements IKit{

    @Override
    public int getCategory() {
      return 0;
    }

    @Override
    public int getIcon() {
     return R.mipmap.ic_launcher;
    }

    @Override
    public int getName() {
      return R.string.environment_switcher;
    }

    @Override
    public void onAppInit(Context context) {
    }

    @Override
    public void onClick(Context context) {
      AppContext.getInstance().gotoEnvSwitchUI(context);
    }
  }
}
