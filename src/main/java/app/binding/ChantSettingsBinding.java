/*
 * Gathers typed handles for a settings panel built on a ConstraintLayout: two checkboxes, a
 * button, a help image button, a Slider and a text view. bind walks the six ids in a fixed order.
 * It stops at the first one not found under the root and throws with its resource name. When all
 * six resolve, it casts the root and passes everything to the private constructor. The fields are
 * final and public, so callers read widgets directly and use getRoot for the container.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

public final class ChantSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox autoBeadCountSP;

  @NonNull
  public final MaterialCheckBox chantWithOther;

  @NonNull
  public final MaterialButton chantWithSP;

  @NonNull
  public final AppCompatImageButton helpChantWithSP;

  /**
   * Filled from the view whose id is slider, not an id matching this field name, so a layout
   * change must keep that id.
   */
  @NonNull
  public final Slider speedSlider;

  @NonNull
  public final MaterialTextView textView;

  /**
   * Only bind calls this, after every lookup succeeded, which is what keeps the NonNull promise on
   * each field.
   */
  private ChantSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox autoBeadCountSP, @NonNull MaterialCheckBox chantWithOther,
      @NonNull MaterialButton chantWithSP, @NonNull AppCompatImageButton helpChantWithSP,
      @NonNull Slider speedSlider, @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.autoBeadCountSP = autoBeadCountSP;
    this.chantWithOther = chantWithOther;
    this.chantWithSP = chantWithSP;
    this.helpChantWithSP = helpChantWithSP;
    this.speedSlider = speedSlider;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChantSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the shared error path below instead of
    // repeating the throw six times. For example, with chantWithSP and textView both absent, the
    // break happens at chantWithSP, so that id is reported and textView is never searched.
    missingId: {
      id = R.id.autoBeadCountSP;
      MaterialCheckBox autoBeadCountSP = ViewBindings.findChildViewById(rootView, id);
      if (autoBeadCountSP == null) {
        break missingId;
      }

      id = R.id.chantWithOther;
      MaterialCheckBox chantWithOther = ViewBindings.findChildViewById(rootView, id);
      if (chantWithOther == null) {
        break missingId;
      }

      id = R.id.chantWithSP;
      MaterialButton chantWithSP = ViewBindings.findChildViewById(rootView, id);
      if (chantWithSP == null) {
        break missingId;
      }

      id = R.id.helpChantWithSP;
      AppCompatImageButton helpChantWithSP = ViewBindings.findChildViewById(rootView, id);
      if (helpChantWithSP == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider speedSlider = ViewBindings.findChildViewById(rootView, id);
      if (speedSlider == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // all six child ids were found.
      return new ChantSettingsBinding((ConstraintLayout) rootView, autoBeadCountSP, chantWithOther,
          chantWithSP, helpChantWithSP, speedSlider, textView);
    }
    // id still holds the value assigned just before the failed lookup; getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
