/*
 * Sits between DeadTeamsActivity and CydatraActivity. Its constructor wires a listener to the
 * inject hook. That hook passes this instance, viewed as a DeadTeamsActivity, to the component's
 * DeadTeamsActivity_GeneratedInjector method.
 */
package ru.cydatra.android.presentation.view.team;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.cydatra.android.CydatraActivity;

/**
 * Injects DeadTeamsActivity once, on first context availability, and overrides
 * CydatraActivity.inject.
 */
public abstract class Hilt_DeadTeamsActivity extends CydatraActivity {
  /**
   * Per-instance guard, set before the injector call, so a second call, or a retry after a throw,
   * does nothing.
   */
  private boolean injected = false;

  Hilt_DeadTeamsActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DeadTeamsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDeadTeamsActivity(UnsafeCasts.<DeadTeamsActivity>unsafeCast(this));
    }
  }
}
