/*
 * Collects eighteen text views from a ConstraintLayout into final public fields, grouped as six
 * numbered rows of condition, mark and startTime views. The static bind method searches the given
 * view for each child by id in a fixed order. It breaks out to an error path at the first absent
 * one, where the id's resource name goes into a NullPointerException. Only when every lookup
 * succeeds does it cast the root and call the private constructor, so a returned binding never has
 * a null field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

public final class StartTimeBinding {
  /**
   * Set only by the constructor, from the view given to bind after it was cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * A shared suffix ties fields into rows: condition5, mark5 and startTime5 belong together, and
   * the same holds for suffixes 1 to 6.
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
  public final MaterialTextView startTime1;

  @NonNull
  public final MaterialTextView startTime2;

  @NonNull
  public final MaterialTextView startTime3;

  @NonNull
  public final MaterialTextView startTime4;

  @NonNull
  public final MaterialTextView startTime5;

  @NonNull
  public final MaterialTextView startTime6;

  /**
   * Private so the only caller is bind, which has already rejected any null child; the body just
   * assigns each parameter to its field.
   */
  private StartTimeBinding(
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
      @NonNull MaterialTextView startTime1,
      @NonNull MaterialTextView startTime2,
      @NonNull MaterialTextView startTime3,
      @NonNull MaterialTextView startTime4,
      @NonNull MaterialTextView startTime5,
      @NonNull MaterialTextView startTime6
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
    this.startTime1 = startTime1;
    this.startTime2 = startTime2;
    this.startTime3 = startTime3;
    this.startTime4 = startTime4;
    this.startTime5 = startTime5;
    this.startTime6 = startTime6;
  }

  /**
   * The view must be a ConstraintLayout holding all eighteen ids. Lookups run condition1 to 6,
   * mark1 to 6, then startTime1 to 6, so with several children missing the message names the
   * earliest in that sequence.
   */
  @NonNull
  public static StartTimeBinding bind(@NonNull View view) {
    // Lives outside the labelled block because its value after a break is the id reported in the
    // error.
    int id;
    missingId: {
      id = R.id.condition1;
      // A null result means view has no descendant with this id. Assigning to MaterialTextView
      // inserts a cast, so a view of a different class under this id throws ClassCastException
      // here.
      MaterialTextView condition1 = ViewBindings.findChildViewById(view, id);
      if (condition1 == null) {
        // Jumps past every remaining lookup and the return, straight to the error path.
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

      // Example: if only startTime1 is missing, twelve lookups have passed, id is set to
      // R.id.startTime1, the break fires, and the message ends in startTime1.
      id = R.id.startTime1;
      MaterialTextView startTime1 = ViewBindings.findChildViewById(view, id);
      if (startTime1 == null) {
        break missingId;
      }

      id = R.id.startTime2;
      MaterialTextView startTime2 = ViewBindings.findChildViewById(view, id);
      if (startTime2 == null) {
        break missingId;
      }

      id = R.id.startTime3;
      MaterialTextView startTime3 = ViewBindings.findChildViewById(view, id);
      if (startTime3 == null) {
        break missingId;
      }

      id = R.id.startTime4;
      MaterialTextView startTime4 = ViewBindings.findChildViewById(view, id);
      if (startTime4 == null) {
        break missingId;
      }

      id = R.id.startTime5;
      MaterialTextView startTime5 = ViewBindings.findChildViewById(view, id);
      if (startTime5 == null) {
        break missingId;
      }

      id = R.id.startTime6;
      MaterialTextView startTime6 = ViewBindings.findChildViewById(view, id);
      if (startTime6 == null) {
        break missingId;
      }

      // The root cast runs only after all children are found, so a root of the wrong type fails
      // with ClassCastException only when no child id is missing.
      return new StartTimeBinding((ConstraintLayout) view, condition1, condition2, condition3,
          condition4, condition5, condition6, mark1, mark2, mark3, mark4, mark5, mark6, startTime1,
          startTime2, startTime3, startTime4, startTime5, startTime6);
    }
    // Converts the failed numeric id into its package:type/entry resource name so the message
    // identifies the view in readable form.
    String missingId = view.getResources().getResourceName(id);
    // Raised as NullPointerException, so a layout that lacks a required child fails at bind time
    // instead of producing a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
