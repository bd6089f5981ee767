// Generated from layout/moon_strcuture_info.xml the way the Android view-binding compiler writes it.
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;
import ru.cydatra.android.views.ProgressView;

/**
 * Holds the ScrollView root and one typed reference per required view id. The constructor is
 * private, so instances come only from bind; bind checks every view for null first, so no field of
 * a built binding is null.
 */
public final class MoonStrcutureInfoBinding implements ViewBinding {
  /**
   * Private and typed as ScrollView, so getRoot returns it without a cast; bind does the cast
   * once.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnManagement;

  @NonNull
  public final Button btnWorks;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ProgressView progressView1;

  @NonNull
  public final ProgressView progressView2;

  @NonNull
  public final TextView textDescription;

  /**
   * Only bind calls this, after every lookup has succeeded, passing the views in the order it
   * searched for them.
   */
  private MoonStrcutureInfoBinding(@NonNull ScrollView rootView, @NonNull Button btnManagement, @NonNull Button btnWorks, @NonNull HeaderView headerView, @NonNull ImageView imageView1, @NonNull ProgressView progressView1, @NonNull ProgressView progressView2, @NonNull TextView textDescription) {
    this.rootView = rootView;
    this.btnManagement = btnManagement;
    this.btnWorks = btnWorks;
    this.headerView = headerView;
    this.imageView1 = imageView1;
    this.progressView1 = progressView1;
    this.progressView2 = progressView2;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonStrcutureInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays detached and gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonStrcutureInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take the root's layout parameters from parent
    // without adding it; the addView below is the one place that attaches it. If attachToParent is
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.moon_strcuture_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonStrcutureInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before searching, so a break leaves id holding the view that was not
    // found. Views are checked in this order, so the first missing one is reported, for example
    // btnManagement ahead of textDescription.
    missingId: {
      id = R.id.btnManagement;
      // findChildViewById searches the views below rootView; null means the inflated layout has no
      // view with this id.
      Button btnManagement = ViewBindings.findChildViewById(rootView, id);
      if (btnManagement == null) {
        break missingId;
      }

      id = R.id.btnWorks;
      Button btnWorks = ViewBindings.findChildViewById(rootView, id);
      if (btnWorks == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.progressView1;
      ProgressView progressView1 = ViewBindings.findChildViewById(rootView, id);
      if (progressView1 == null) {
        break missingId;
      }

      id = R.id.progressView2;
      ProgressView progressView2 = ViewBindings.findChildViewById(rootView, id);
      if (progressView2 == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView, for example when bind
      // is given the root of another layout.
      return new MoonStrcutureInfoBinding((ScrollView) rootView, btnManagement, btnWorks, headerView, imageView1, progressView1, progressView2, textDescription);
    }
    // Reached only through a break. getResourceName gives a name like
    // ru.cydatra.android:id/btnWorks, which becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
