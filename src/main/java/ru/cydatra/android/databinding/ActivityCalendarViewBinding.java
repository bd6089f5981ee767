// Generated from layout/activity_calendar_view.xml the way the Android view-binding compiler writes it.
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cydatra.android.R;
import ru.cydatra.android.views.viewpagerindicator.TitlePageIndicator;

/**
 * Holds typed references to the two views of the calendar layout, the page indicator and the
 * pager, found once when the binding is made.
 */
public final class ActivityCalendarViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitlePageIndicator viewIndicator;

  @NonNull
  public final JazzyViewPager viewPager;

  /**
   * Private: instances come only from inflate or bind, which check every view first.
   */
  private ActivityCalendarViewBinding(@NonNull LinearLayout rootView, @NonNull TitlePageIndicator viewIndicator, @NonNull JazzyViewPager viewPager) {
    this.rootView = rootView;
    this.viewIndicator = viewIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout params, then adds the
   * root itself when asked; a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ActivityCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first missing view, the
    // indicator before the pager.
    missingId: {
      id = R.id.viewIndicator;
      TitlePageIndicator viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      JazzyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityCalendarViewBinding((LinearLayout) rootView, viewIndicator, viewPager);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
