/*
 * Binds the five controls of a monitor panel in a ConstraintLayout: two checkboxes, a help image
 * button, a button and a status text view. The static bind method looks each one up by id in a
 * fixed order and exits to an error at the first one missing. When all are present, it constructs
 * the object, casting the root to ConstraintLayout. The result is read through its public fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

public final class MonitorBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox autoBeadCount;

  @NonNull
  public final AppCompatImageButton helpMonitor;

  @NonNull
  public final MaterialButton monitorBtn;

  @NonNull
  public final MaterialCheckBox sleepMonitor;

  /**
   * Bound from R.id.textView, not an id named statusText, so the layout must keep that id.
   */
  @NonNull
  public final MaterialTextView statusText;

  private MonitorBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox autoBeadCount,
      @NonNull AppCompatImageButton helpMonitor,
      @NonNull MaterialButton monitorBtn,
      @NonNull MaterialCheckBox sleepMonitor,
      @NonNull MaterialTextView statusText
  ) {
    this.rootView = rootView;
    this.autoBeadCount = autoBeadCount;
    this.helpMonitor = helpMonitor;
    this.monitorBtn = monitorBtn;
    this.sleepMonitor = sleepMonitor;
    this.statusText = statusText;
  }

  /**
   * Lookup order is autoBeadCount, helpMonitor, monitorBtn, sleepMonitor, textView. For example,
   * if both helpMonitor and textView are absent, only helpMonitor is named in the exception.
   */
  @NonNull
  public static MonitorBinding bind(@NonNull View view) {
    // Held outside the labelled block so the failing id is still known after the break.
    int id;
    missingId: {
      id = R.id.autoBeadCount;
      MaterialCheckBox autoBeadCount = ViewBindings.findChildViewById(view, id);
      if (autoBeadCount == null) {
        break missingId;
      }

      id = R.id.helpMonitor;
      AppCompatImageButton helpMonitor = ViewBindings.findChildViewById(view, id);
      if (helpMonitor == null) {
        break missingId;
      }

      id = R.id.monitorBtn;
      MaterialButton monitorBtn = ViewBindings.findChildViewById(view, id);
      if (monitorBtn == null) {
        break missingId;
      }

      id = R.id.sleepMonitor;
      MaterialCheckBox sleepMonitor = ViewBindings.findChildViewById(view, id);
      if (sleepMonitor == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView statusText = ViewBindings.findChildViewById(view, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast of the root happens last, so a wrong root type throws ClassCastException only
      // when every child was found.
      return new MonitorBinding((ConstraintLayout) view, autoBeadCount, helpMonitor,
          monitorBtn, sleepMonitor, statusText);
    }
    // Turns the missing numeric id into its resource name and raises it as a NullPointerException.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
