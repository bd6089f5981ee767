/*
 * Ties a NewSchoolActivity to its dependency component. The constructor adds a context-available
 * listener that calls inject. inject runs the component's NewSchoolActivity_GeneratedInjector
 * method on this instance, only on its first call.
 */
package ru.cydatra.android.presentation.view.structure.school;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.cydatra.android.core.presentation.view.BaseActivity;
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel;

public abstract class Hilt_NewSchoolActivity<VM extends BaseViewModel, B extends ViewBinding> extends BaseActivity<VM, B> {
  private boolean injected = false;

  Hilt_NewSchoolActivity() {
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
      // Next, the instance is cast to GeneratedComponentManagerHolder and its component to
      // NewSchoolActivity_GeneratedInjector; if either cast fails, a ClassCastException is thrown
      // and the flag stays set.
      injected = true;
      ((NewSchoolActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectNewSchoolActivity(UnsafeCasts.<NewSchoolActivity>unsafeCast(this));
    }
  }
}
