/*
 * Holds the six views of a timer options layout under a ConstraintLayout root: a checkbox, two
 * title texts and three buttons. bind looks up each id in order under the root. It leaves the
 * labeled block at the first null and reports that id in a NullPointerException. With all six
 * found, it casts the root and calls the private constructor, and callers then read the public
 * final fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

public final class TimerOptionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox autoTimerLap;

  @NonNull
  public final MaterialTextView beadTitle;

  /**
   * Despite the Txt suffix this is a MaterialButton, as is timerTxt. The lookup's result is cast
   * to the local variable's type, so a view of an incompatible class under that id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final MaterialButton beadTxt;

  @NonNull
  public final MaterialButton timerLapBtn;

  @NonNull
  public final MaterialTextView timerTitle;

  @NonNull
  public final MaterialButton timerTxt;

  /**
   * Private, so every instance comes from bind with all six views already verified non-null.
   */
  private TimerOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox autoTimerLap, @NonNull MaterialTextView beadTitle,
      @NonNull MaterialButton beadTxt, @NonNull MaterialButton timerLapBtn,
      @NonNull MaterialTextView timerTitle, @NonNull MaterialButton timerTxt) {
    this.rootView = rootView;
    this.autoTimerLap = autoTimerLap;
    this.beadTitle = beadTitle;
    this.beadTxt = beadTxt;
    this.timerLapBtn = timerLapBtn;
    this.timerTitle = timerTitle;
    this.timerTxt = timerTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerOptionsBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the throw below; id then still names the view being
    // searched, so the message pinpoints it.
    missingId: {
      id = R.id.autoTimerLap;
      MaterialCheckBox autoTimerLap = ViewBindings.findChildViewById(rootView, id);
      if (autoTimerLap == null) {
        break missingId;
      }

      id = R.id.beadTitle;
      MaterialTextView beadTitle = ViewBindings.findChildViewById(rootView, id);
      if (beadTitle == null) {
        break missingId;
      }

      id = R.id.beadTxt;
      MaterialButton beadTxt = ViewBindings.findChildViewById(rootView, id);
      if (beadTxt == null) {
        break missingId;
      }

      id = R.id.timerLapBtn;
      MaterialButton timerLapBtn = ViewBindings.findChildViewById(rootView, id);
      if (timerLapBtn == null) {
        break missingId;
      }

      id = R.id.timerTitle;
      MaterialTextView timerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      id = R.id.timerTxt;
      MaterialButton timerTxt = ViewBindings.findChildViewById(rootView, id);
      if (timerTxt == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, matching the NonNull fields. The cast
      // throws ClassCastException for a root that is not a ConstraintLayout.
      return new TimerOptionsBinding((ConstraintLayout) rootView, autoTimerLap, beadTitle,
          beadTxt, timerLapBtn, timerTitle, timerTxt);
    }
    // For example, with timerTitle absent, id is R.id.timerTitle here and timerTxt has never been
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
