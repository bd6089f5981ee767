/*
 * Abstract base for UsersListActivity that triggers field injection once the activity's Context
 * becomes available. It does this by fetching the component from itself and calling
 * injectUsersListActivity.
 */
package ru.cydatra.android.presentation.view.user;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.cydatra.android.CydatraActivity;

public abstract class Hilt_UsersListActivity extends CydatraActivity {
  private boolean injected = false;

  /**
   * The constructor is package-private, so only classes in this package can extend this class.
   */
  Hilt_UsersListActivity() {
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
      // The flag is set before the call, so if injection throws it will not run again.
      injected = true;
      ((UsersListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectUsersListActivity(
          (UsersListActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
