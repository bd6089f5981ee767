/*
 * Ties a GraduatesHistoryActivity to its dependency component. The constructor registers a
 * context-available listener that calls inject. inject then casts the component to
 * GraduatesHistoryActivity_GeneratedInjector and hands it this instance, guarded by a flag so it
 * runs at most once per instance.
 */
package ru.cydatra.android.presentation.view.school;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.cydatra.android.core.presentation.view.BaseActivity;
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel;

public abstract class Hilt_GraduatesHistoryActivity<VM extends BaseViewModel, B extends ViewBinding> extends BaseActivity<VM, B> {
  private boolean injected = false;

  Hilt_GraduatesHistoryActivity() {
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
      // The flag is set before the injector call, so repeat calls skip injection even if this
      // first call throws.
      injected = true;
      ((GraduatesHistoryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectGraduatesHistoryActivity(UnsafeCasts.<GraduatesHistoryActivity>unsafeCast(this));
    }
  }
}
