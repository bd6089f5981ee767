/*
 * Runs field injection for MainActivity once the activity has a Context, by registering a listener
 * from its constructor. inject() casts this object to MainActivity, reaches its generated
 * component and has that component fill MainActivity's fields.
 */
package ru.cydatra.android;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.cydatra.android.core.presentation.view.BaseActivity;
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel;

public abstract class Hilt_MainActivity<VM extends BaseViewModel, B extends ViewBinding> extends
    BaseActivity<VM, B> {
  private boolean injected = false;

  Hilt_MainActivity() {
    super();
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
    // The flag keeps injection to one run however often inject() is reached, and it is set before
    // the component call, so a failure there is not retried.
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<MainActivity>unsafeCast(this)).generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
