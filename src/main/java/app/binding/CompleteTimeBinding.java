/*
 * Holds typed references to eighteen text views inside a ConstraintLayout, arranged as six
 * numbered rows that each have a completeTime, a condition and a mark view. The static bind method
 * is the only way to get an instance. It looks up each child by resource id and throws at the
 * first one it cannot find. Otherwise it hands the root and every child to the private
 * constructor. Callers obtain the laid-out view first, call bind once, then read the public
 * fields; nothing here sets text or reacts to the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

public final class CompleteTimeBinding {
  /**
   * Holds the view passed to bind, already cast to ConstraintLayout there; only the constructor
   * assigns it.
   */
  private final ConstraintLayout rootView;

  /**
   * The numeric suffix pairs fields across the three groups, so completeTime2, condition2 and
   * mark2 belong to the same row; every field is non-null because only bind calls the constructor,
   * and only after all eighteen lookups succeeded.
   */
  @NonNull
  public final MaterialTextView completeTime1;

  @NonNull
  public final MaterialTextView completeTime2;

  @NonNull
  public final MaterialTextView completeTime3;

  @NonNull
  public final MaterialTextView completeTime4;

  @NonNull
  public final MaterialTextView completeTime5;

  @NonNull
  public final MaterialTextView completeTime6;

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

  /**
   * Private so that instances come only from bind; it stores each argument as given and performs
   * no checks of its own.
   */
  private CompleteTimeBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView completeTime1,
      @NonNull MaterialTextView completeTime2,
      @NonNull MaterialTextView completeTime3,
      @NonNull MaterialTextView completeTime4,
      @NonNull MaterialTextView completeTime5,
      @NonNull MaterialTextView completeTime6,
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
      @NonNull MaterialTextView mark6
  ) {
    this.rootView = rootView;
    this.completeTime1 = completeTime1;
    this.completeTime2 = completeTime2;
    this.completeTime3 = completeTime3;
    this.completeTime4 = completeTime4;
    this.completeTime5 = completeTime5;
    this.completeTime6 = completeTime6;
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
  }

  /**
   * The given view is searched for children and must itself be a ConstraintLayout. Lookups run in
   * the fixed order completeTime1 to 6, condition1 to 6, then mark1 to 6, so when several children
   * are absent the error names the earliest one in that order.
   */
  @NonNull
  public static CompleteTimeBinding bind(@NonNull View view) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed, which the error message below needs.
    int id;
    missingId: {
      id = R.id.completeTime1;
      // A null result means no view with this id exists under view. The assignment casts to
      // MaterialTextView, so a view of another class with this id throws ClassCastException here
      // instead of reaching the null check.
      MaterialTextView completeTime1 = ViewBindings.findChildViewById(view, id);
      if (completeTime1 == null) {
        // The break skips every later lookup and jumps straight past the return to the error path.
        break missingId;
      }

      id = R.id.completeTime2;
      MaterialTextView completeTime2 = ViewBindings.findChildViewById(view, id);
      if (completeTime2 == null) {
        break missingId;
      }

      id = R.id.completeTime3;
      MaterialTextView completeTime3 = ViewBindings.findChildViewById(view, id);
      if (completeTime3 == null) {
        break missingId;
      }

      id = R.id.completeTime4;
      MaterialTextView completeTime4 = ViewBindings.findChildViewById(view, id);
      if (completeTime4 == null) {
        break missingId;
      }

      id = R.id.completeTime5;
      MaterialTextView completeTime5 = ViewBindings.findChildViewById(view, id);
      if (completeTime5 == null) {
        break missingId;
      }

      id = R.id.completeTime6;
      MaterialTextView completeTime6 = ViewBindings.findChildViewById(view, id);
      if (completeTime6 == null) {
        break missingId;
      }

      id = R.id.condition1;
      MaterialTextView condition1 = ViewBindings.findChildViewById(view, id);
      if (condition1 == null) {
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

      // Example: if only mark3 is absent, the fifteen lookups before it succeed, id is set to
      // R.id.mark3 here, the break fires and the exception message ends with the entry name mark3.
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

      // The root cast happens only after every child was found, so a wrong root type surfaces as
      // ClassCastException only when no required child is missing.
      return new CompleteTimeBinding((ConstraintLayout) view, completeTime1, completeTime2,
          completeTime3, completeTime4, completeTime5, completeTime6, condition1, condition2,
          condition3, condition4, condition5, condition6, mark1, mark2, mark3, mark4, mark5, mark6);
    }
    // Reached only through a break; getResourceName turns the integer id into its full
    // package:type/entry name, which makes the failure readable in a stack trace.
    String missingId = view.getResources().getResourceName(id);
    // Signalled as NullPointerException, so code catching other exception types will not intercept
    // a mismatch between this class and the layout it is given.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
