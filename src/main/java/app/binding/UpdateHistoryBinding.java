/*
 * Creates or wraps the view tree of the activity_update_history layout and exposes its widgets as
 * typed fields. These are buttons, paired TextInputLayout and TextInputEditText inputs, three
 * checkboxes, texts, a scroll view, a toolbar and three nested bindings. inflate builds the tree,
 * optionally adds it to a parent and hands the root to bind, which can also be called on an
 * already inflated root. bind resolves twenty-two child ids in order and throws a
 * NullPointerException naming the first absent one. For three of them it passes the found view on
 * to another binding's bind, whose exceptions propagate unchanged.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

public final class UpdateHistoryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialButton resetMarksButton;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * A nested binding rather than a raw view: bind finds the completeTimeMarkLayout view and wraps
   * it with CompleteTimeBinding.bind. roundsMarkLayout and startTimeMarkLayout are built the same
   * way with their own classes.
   */
  @NonNull
  public final CompleteTimeBinding completeTimeMarkLayout;

  @NonNull
  public final TextInputEditText completedAtInput;

  @NonNull
  public final TextInputLayout completedAtLayout;

  @NonNull
  public final TextInputEditText dateInput;

  @NonNull
  public final TextInputLayout dateLayout;

  /**
   * Typed as plain View, so any view class may carry the divider id.
   */
  @NonNull
  public final View divider;

  /**
   * The three include fields come from ids prefixed marksInclude, e.g. marksIncludeRounds for
   * includeRoundsCheck.
   */
  @NonNull
  public final MaterialCheckBox includeCompleteTimeCheck;

  @NonNull
  public final MaterialCheckBox includeRoundsCheck;

  @NonNull
  public final MaterialCheckBox includeStartTimeCheck;

  @NonNull
  public final MaterialTextView marksTitle;

  @NonNull
  public final TextInputEditText roundsInput;

  @NonNull
  public final TextInputLayout roundsLayout;

  /**
   * Holds a ConditionRoundBinding built from the view with id roundsMarkLayout, not that view
   * itself.
   */
  @NonNull
  public final ConditionRoundBinding roundsMarkLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StartTimeBinding startTimeMarkLayout;

  @NonNull
  public final TextInputEditText startedAtInput;

  @NonNull
  public final TextInputLayout startedAtLayout;

  @NonNull
  public final MaterialTextView targetRoundsText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; only bind calls it, after every lookup and nested bind has succeeded.
   */
  private UpdateHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton deleteButton,
      @NonNull MaterialButton resetMarksButton, @NonNull MaterialButton saveButton,
      @NonNull CompleteTimeBinding completeTimeMarkLayout, @NonNull TextInputEditText completedAtInput,
      @NonNull TextInputLayout completedAtLayout, @NonNull TextInputEditText dateInput,
      @NonNull TextInputLayout dateLayout, @NonNull View divider,
      @NonNull MaterialCheckBox includeCompleteTimeCheck,
      @NonNull MaterialCheckBox includeRoundsCheck,
      @NonNull MaterialCheckBox includeStartTimeCheck, @NonNull MaterialTextView marksTitle,
      @NonNull TextInputEditText roundsInput, @NonNull TextInputLayout roundsLayout,
      @NonNull ConditionRoundBinding roundsMarkLayout, @NonNull NestedScrollView scrollView,
      @NonNull StartTimeBinding startTimeMarkLayout, @NonNull TextInputEditText startedAtInput,
      @NonNull TextInputLayout startedAtLayout, @NonNull MaterialTextView targetRoundsText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.resetMarksButton = resetMarksButton;
    this.saveButton = saveButton;
    this.completeTimeMarkLayout = completeTimeMarkLayout;
    this.completedAtInput = completedAtInput;
    this.completedAtLayout = completedAtLayout;
    this.dateInput = dateInput;
    this.dateLayout = dateLayout;
    this.divider = divider;
    this.includeCompleteTimeCheck = includeCompleteTimeCheck;
    this.includeRoundsCheck = includeRoundsCheck;
    this.includeStartTimeCheck = includeStartTimeCheck;
    this.marksTitle = marksTitle;
    this.roundsInput = roundsInput;
    this.roundsLayout = roundsLayout;
    this.roundsMarkLayout = roundsMarkLayout;
    this.scrollView = scrollView;
    this.startTimeMarkLayout = startTimeMarkLayout;
    this.startedAtInput = startedAtInput;
    this.startedAtLayout = startedAtLayout;
    this.targetRoundsText = targetRoundsText;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_update_history, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception comes after the tree is
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static UpdateHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A null at any step jumps out of this labeled block to the shared throw; id then names the
    // view being sought.
    missingId: {
      id = R.id.btnDelete;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.btnResetMarks;
      MaterialButton resetMarksButton = ViewBindings.findChildViewById(rootView, id);
      if (resetMarksButton == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.completeTimeMarkLayout;
      // Looked up as a plain View and checked for null first, so CompleteTimeBinding.bind never
      // receives null.
      View completeTimeMarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeTimeMarkLayout == null) {
        break missingId;
      }
      // Runs immediately, so any exception from CompleteTimeBinding.bind leaves this method before
      // completedAt is looked up.
      CompleteTimeBinding binding_completeTimeMarkLayout = CompleteTimeBinding.bind(completeTimeMarkLayout);

      id = R.id.completedAt;
      TextInputEditText completedAtInput = ViewBindings.findChildViewById(rootView, id);
      if (completedAtInput == null) {
        break missingId;
      }

      id = R.id.completedAtLayout;
      TextInputLayout completedAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (completedAtLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextInputEditText dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      // Only presence is checked; the divider may be any view class because the local variable is
      // a plain View.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.marksIncludeCompleteTime;
      MaterialCheckBox includeCompleteTimeCheck = ViewBindings.findChildViewById(rootView, id);
      if (includeCompleteTimeCheck == null) {
        break missingId;
      }

      id = R.id.marksIncludeRounds;
      MaterialCheckBox includeRoundsCheck = ViewBindings.findChildViewById(rootView, id);
      if (includeRoundsCheck == null) {
        break missingId;
      }

      id = R.id.marksIncludeStartTime;
      MaterialCheckBox includeStartTimeCheck = ViewBindings.findChildViewById(rootView, id);
      if (includeStartTimeCheck == null) {
        break missingId;
      }

      id = R.id.marksTitle;
      MaterialTextView marksTitle = ViewBindings.findChildViewById(rootView, id);
      if (marksTitle == null) {
        break missingId;
      }

      id = R.id.rounds;
      TextInputEditText roundsInput = ViewBindings.findChildViewById(rootView, id);
      if (roundsInput == null) {
        break missingId;
      }

      id = R.id.roundsLayout;
      TextInputLayout roundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundsLayout == null) {
        break missingId;
      }

      id = R.id.roundsMarkLayout;
      View roundsMarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundsMarkLayout == null) {
        break missingId;
      }
      // Same pattern as completeTimeMarkLayout, producing the ConditionRoundBinding stored in
      // roundsMarkLayout; StartTimeBinding follows the same way below.
      ConditionRoundBinding binding_roundsMarkLayout = ConditionRoundBinding.bind(roundsMarkLayout);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startTimeMarkLayout;
      View startTimeMarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeMarkLayout == null) {
        break missingId;
      }
      StartTimeBinding binding_startTimeMarkLayout = StartTimeBinding.bind(startTimeMarkLayout);

      id = R.id.startedAt;
      TextInputEditText startedAtInput = ViewBindings.findChildViewById(rootView, id);
      if (startedAtInput == null) {
        break missingId;
      }

      id = R.id.startedAtLayout;
      TextInputLayout startedAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (startedAtLayout == null) {
        break missingId;
      }

      id = R.id.targetRounds;
      MaterialTextView targetRoundsText = ViewBindings.findChildViewById(rootView, id);
      if (targetRoundsText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor, with the three nested bindings in place of
      // their found views. The root cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new UpdateHistoryBinding((ConstraintLayout) rootView, deleteButton, resetMarksButton, saveButton,
          binding_completeTimeMarkLayout, completedAtInput, completedAtLayout, dateInput, dateLayout, divider,
          includeCompleteTimeCheck, includeRoundsCheck, includeStartTimeCheck, marksTitle, roundsInput,
          roundsLayout, binding_roundsMarkLayout, scrollView, binding_startTimeMarkLayout, startedAtInput,
          startedAtLayout, targetRoundsText, toolbar);
    }
    // For example, if btnSave is the first absent view, id is R.id.btnSave here and none of the
    // later lookups or nested binds have run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
