/*
 * Base activity that injects TicketPricesActivity's dependencies once, when the activity first
 * receives a context. The constructor registers a listener, and that listener calls inject().
 * inject() gets the component from this object as a GeneratedComponentManagerHolder and passes
 * itself to injectTicketPricesActivity.
 */
package ru.cydatra.android.presentation.view.finance;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.cydatra.android.core.presentation.view.BaseActivity;
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel;

public abstract class Hilt_TicketPricesActivity<VM extends BaseViewModel, B extends ViewBinding> extends
    BaseActivity<VM, B> {
  /**
   * Set once the first inject() call starts, so any later call, from the listener or elsewhere,
   * returns without injecting again.
   */
  private boolean injected = false;

  Hilt_TicketPricesActivity() {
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
    // Both casts require the runtime object to be a TicketPricesActivity that implements
    // GeneratedComponentManagerHolder; otherwise the call throws ClassCastException.
    if (!injected) {
      injected = true;
      ((TicketPricesActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTicketPricesActivity(UnsafeCasts.<TicketPricesActivity>unsafeCast(this));
    }
  }
}
