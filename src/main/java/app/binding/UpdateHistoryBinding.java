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
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnResetMarks;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final CompleteTimeBinding completeTimeMarkLayout;

  @NonNull
  public final TextInputEditText completedAt;

  @NonNull
  public final TextInputLayout completedAtLayout;

  @NonNull
  public final TextInputEditText date;

  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialCheckBox marksIncludeCompleteTime;

  @NonNull
  public final MaterialCheckBox marksIncludeRounds;

  @NonNull
  public final MaterialCheckBox marksIncludeStartTime;

  @NonNull
  public final MaterialTextView marksTitle;

  @NonNull
  public final TextInputEditText rounds;

  @NonNull
  public final TextInputLayout roundsLayout;

  @NonNull
  public final ConditionRoundBinding roundsMarkLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StartTimeBinding startTimeMarkLayout;

  @NonNull
  public final TextInputEditText startedAt;

  @NonNull
  public final TextInputLayout startedAtLayout;

  @NonNull
  public final MaterialTextView targetRounds;

  @NonNull
  public final MaterialToolbar toolbar;

  private UpdateHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnDelete,
      @NonNull MaterialButton btnResetMarks, @NonNull MaterialButton btnSave,
      @NonNull CompleteTimeBinding completeTimeMarkLayout, @NonNull TextInputEditText completedAt,
      @NonNull TextInputLayout completedAtLayout, @NonNull TextInputEditText date,
      @NonNull TextInputLayout dateLayout, @NonNull View divider,
      @NonNull MaterialCheckBox marksIncludeCompleteTime,
      @NonNull MaterialCheckBox marksIncludeRounds,
      @NonNull MaterialCheckBox marksIncludeStartTime, @NonNull MaterialTextView marksTitle,
      @NonNull TextInputEditText rounds, @NonNull TextInputLayout roundsLayout,
      @NonNull ConditionRoundBinding roundsMarkLayout, @NonNull NestedScrollView scrollView,
      @NonNull StartTimeBinding startTimeMarkLayout, @NonNull TextInputEditText startedAt,
      @NonNull TextInputLayout startedAtLayout, @NonNull MaterialTextView targetRounds,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnResetMarks = btnResetMarks;
    this.btnSave = btnSave;
    this.completeTimeMarkLayout = completeTimeMarkLayout;
    this.completedAt = completedAt;
    this.completedAtLayout = completedAtLayout;
    this.date = date;
    this.dateLayout = dateLayout;
    this.divider = divider;
    this.marksIncludeCompleteTime = marksIncludeCompleteTime;
    this.marksIncludeRounds = marksIncludeRounds;
    this.marksIncludeStartTime = marksIncludeStartTime;
    this.marksTitle = marksTitle;
    this.rounds = rounds;
    this.roundsLayout = roundsLayout;
    this.roundsMarkLayout = roundsMarkLayout;
    this.scrollView = scrollView;
    this.startTimeMarkLayout = startTimeMarkLayout;
    this.startedAt = startedAt;
    this.startedAtLayout = startedAtLayout;
    this.targetRounds = targetRounds;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnResetMarks;
      MaterialButton btnResetMarks = ViewBindings.findChildViewById(rootView, id);
      if (btnResetMarks == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.completeTimeMarkLayout;
      View completeTimeMarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeTimeMarkLayout == null) {
        break missingId;
      }
      CompleteTimeBinding binding_completeTimeMarkLayout = CompleteTimeBinding.bind(completeTimeMarkLayout);

      id = R.id.completedAt;
      TextInputEditText completedAt = ViewBindings.findChildViewById(rootView, id);
      if (completedAt == null) {
        break missingId;
      }

      id = R.id.completedAtLayout;
      TextInputLayout completedAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (completedAtLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextInputEditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.marksIncludeCompleteTime;
      MaterialCheckBox marksIncludeCompleteTime = ViewBindings.findChildViewById(rootView, id);
      if (marksIncludeCompleteTime == null) {
        break missingId;
      }

      id = R.id.marksIncludeRounds;
      MaterialCheckBox marksIncludeRounds = ViewBindings.findChildViewById(rootView, id);
      if (marksIncludeRounds == null) {
        break missingId;
      }

      id = R.id.marksIncludeStartTime;
      MaterialCheckBox marksIncludeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (marksIncludeStartTime == null) {
        break missingId;
      }

      id = R.id.marksTitle;
      MaterialTextView marksTitle = ViewBindings.findChildViewById(rootView, id);
      if (marksTitle == null) {
        break missingId;
      }

      id = R.id.rounds;
      TextInputEditText rounds = ViewBindings.findChildViewById(rootView, id);
      if (rounds == null) {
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
      TextInputEditText startedAt = ViewBindings.findChildViewById(rootView, id);
      if (startedAt == null) {
        break missingId;
      }

      id = R.id.startedAtLayout;
      TextInputLayout startedAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (startedAtLayout == null) {
        break missingId;
      }

      id = R.id.targetRounds;
      MaterialTextView targetRounds = ViewBindings.findChildViewById(rootView, id);
      if (targetRounds == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new UpdateHistoryBinding((ConstraintLayout) rootView, btnDelete, btnResetMarks, btnSave,
          binding_completeTimeMarkLayout, completedAt, completedAtLayout, date, dateLayout, divider,
          marksIncludeCompleteTime, marksIncludeRounds, marksIncludeStartTime, marksTitle, rounds,
          roundsLayout, binding_roundsMarkLayout, scrollView, binding_startTimeMarkLayout, startedAt,
          startedAtLayout, targetRounds, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
