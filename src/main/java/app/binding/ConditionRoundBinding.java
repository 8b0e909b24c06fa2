/*
 * Binds a ConstraintLayout's eighteen text views, laid out as six numbered rows that each carry a
 * condition, a mark and a round view, to final public fields. The static bind method walks the
 * children by resource id in a fixed order. If every lookup succeeds, it builds the object through
 * the private constructor. If any lookup comes back empty, it stops and throws with the missing
 * id's resource name. Code using it holds on to the returned object and reads the fields directly.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

public final class ConditionRoundBinding {
  /**
   * Assigned once from the view given to bind after its cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Fields sharing a numeric suffix, such as condition4, mark4 and round4, form one row; each is
   * guaranteed non-null by the checks in bind.
   */
  @NonNull
  public final MaterialTextView condition1;

  @NonNull
  public final MaterialTextView condition2;

  @NonNull
  public final MaterialTextView condition3;

  @NonNull
  public final MaterialTextView condition4;

  @NonNull
  public final MaterialTextView condition5;

  @NonNull
  public final MaterialTextView condition6;

  @NonNull
  public final MaterialTextView mark1;

  @NonNull
  public final MaterialTextView mark2;

  @NonNull
  public final MaterialTextView mark3;

  @NonNull
  public final MaterialTextView mark4;

  @NonNull
  public final MaterialTextView mark5;

  @NonNull
  public final MaterialTextView mark6;

  @NonNull
  public final MaterialTextView round1;

  @NonNull
  public final MaterialTextView round2;

  @NonNull
  public final MaterialTextView round3;

  @NonNull
  public final MaterialTextView round4;

  @NonNull
  public final MaterialTextView round5;

  @NonNull
  public final MaterialTextView round6;

  /**
   * Private, so bind is the single entry point and the null checks there cannot be bypassed; the
   * body only copies arguments into fields.
   */
  private ConditionRoundBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView condition1,
      @NonNull MaterialTextView condition2,
      @NonNull MaterialTextView condition3,
      @NonNull MaterialTextView condition4,
      @NonNull MaterialTextView condition5,
      @NonNull MaterialTextView condition6,
      @NonNull MaterialTextView mark1,
      @NonNull MaterialTextView mark2,
      @NonNull MaterialTextView mark3,
      @NonNull MaterialTextView mark4,
      @NonNull MaterialTextView mark5,
      @NonNull MaterialTextView mark6,
      @NonNull MaterialTextView round1,
      @NonNull MaterialTextView round2,
      @NonNull MaterialTextView round3,
      @NonNull MaterialTextView round4,
      @NonNull MaterialTextView round5,
      @NonNull MaterialTextView round6
  ) {
    this.rootView = rootView;
    this.condition1 = condition1;
    this.condition2 = condition2;
    this.condition3 = condition3;
    this.condition4 = condition4;
    this.condition5 = condition5;
    this.condition6 = condition6;
    this.mark1 = mark1;
    this.mark2 = mark2;
    this.mark3 = mark3;
    this.mark4 = mark4;
    this.mark5 = mark5;
    this.mark6 = mark6;
    this.round1 = round1;
    this.round2 = round2;
    this.round3 = round3;
    this.round4 = round4;
    this.round5 = round5;
    this.round6 = round6;
  }

  /**
   * Requires a view that is a ConstraintLayout and contains all eighteen ids. Order of lookups is
   * condition1 to 6, mark1 to 6, round1 to 6; the first absent one decides the error message even
   * if later ones are missing too.
   */
  @NonNull
  public static ConditionRoundBinding bind(@NonNull View view) {
    // Kept outside the labelled block because after a break it must still name the id whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.condition1;
      // Returns null when view has no descendant with this id. The implicit cast to
      // MaterialTextView throws ClassCastException if a view of another class carries the id.
      MaterialTextView condition1 = ViewBindings.findChildViewById(view, id);
      if (condition1 == null) {
        // Leaves the block immediately, so none of the remaining lookups run.
        break missingId;
      }

      id = R.id.condition2;
      MaterialTextView condition2 = ViewBindings.findChildViewById(view, id);
      if (condition2 == null) {
        break missingId;
      }

      id = R.id.condition3;
      MaterialTextView condition3 = ViewBindings.findChildViewById(view, id);
      if (condition3 == null) {
        break missingId;
      }

      id = R.id.condition4;
      MaterialTextView condition4 = ViewBindings.findChildViewById(view, id);
      if (condition4 == null) {
        break missingId;
      }

      id = R.id.condition5;
      MaterialTextView condition5 = ViewBindings.findChildViewById(view, id);
      if (condition5 == null) {
        break missingId;
      }

      id = R.id.condition6;
      MaterialTextView condition6 = ViewBindings.findChildViewById(view, id);
      if (condition6 == null) {
        break missingId;
      }

      id = R.id.mark1;
      MaterialTextView mark1 = ViewBindings.findChildViewById(view, id);
      if (mark1 == null) {
        break missingId;
      }

      id = R.id.mark2;
      MaterialTextView mark2 = ViewBindings.findChildViewById(view, id);
      if (mark2 == null) {
        break missingId;
      }

      id = R.id.mark3;
      MaterialTextView mark3 = ViewBindings.findChildViewById(view, id);
      if (mark3 == null) {
        break missingId;
      }

      id = R.id.mark4;
      MaterialTextView mark4 = ViewBindings.findChildViewById(view, id);
      if (mark4 == null) {
        break missingId;
      }

      id = R.id.mark5;
      MaterialTextView mark5 = ViewBindings.findChildViewById(view, id);
      if (mark5 == null) {
        break missingId;
      }

      id = R.id.mark6;
      MaterialTextView mark6 = ViewBindings.findChildViewById(view, id);
      if (mark6 == null) {
        break missingId;
      }

      // Example: with round1 absent, twelve lookups have already succeeded, id becomes
      // R.id.round1, and the thrown message ends in round1 rather than any later missing id.
      id = R.id.round1;
      MaterialTextView round1 = ViewBindings.findChildViewById(view, id);
      if (round1 == null) {
        break missingId;
      }

      id = R.id.round2;
      MaterialTextView round2 = ViewBindings.findChildViewById(view, id);
      if (round2 == null) {
        break missingId;
      }

      id = R.id.round3;
      MaterialTextView round3 = ViewBindings.findChildViewById(view, id);
      if (round3 == null) {
        break missingId;
      }

      id = R.id.round4;
      MaterialTextView round4 = ViewBindings.findChildViewById(view, id);
      if (round4 == null) {
        break missingId;
      }

      id = R.id.round5;
      MaterialTextView round5 = ViewBindings.findChildViewById(view, id);
      if (round5 == null) {
        break missingId;
      }

      id = R.id.round6;
      MaterialTextView round6 = ViewBindings.findChildViewById(view, id);
      if (round6 == null) {
        break missingId;
      }

      // Casting the root only after all children are found means a root that is not a
      // ConstraintLayout is reported as ClassCastException only when every child exists.
      return new ConditionRoundBinding((ConstraintLayout) view, condition1, condition2, condition3,
          condition4, condition5, condition6, mark1, mark2, mark3, mark4, mark5, mark6, round1,
          round2, round3, round4, round5, round6);
    }
    // Only reachable by a break; converts the numeric id into its package:type/entry resource name
    // for the message.
    String missingId = view.getResources().getResourceName(id);
    // A layout lacking a required child fails here as a NullPointerException, never as a null
    // field on a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
