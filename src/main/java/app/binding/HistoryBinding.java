package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

public final class HistoryBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final MaterialButton updateButton;

  @NonNull
  public final AppCompatImageButton helpButton;

  @NonNull
  public final MaterialCheckBox autoUpdateCheckBox;

  @NonNull
  public final MaterialTextView showMonthText;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final RecyclerView historyList;

  private HistoryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton shareButton,
      @NonNull MaterialButton updateButton,
      @NonNull AppCompatImageButton helpButton,
      @NonNull MaterialCheckBox autoUpdateCheckBox,
      @NonNull MaterialTextView showMonthText,
      @NonNull MaterialTextView titleText,
      @NonNull RecyclerView historyList
  ) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.updateButton = updateButton;
    this.helpButton = helpButton;
    this.autoUpdateCheckBox = autoUpdateCheckBox;
    this.showMonthText = showMonthText;
    this.titleText = titleText;
    this.historyList = historyList;
  }

  @NonNull
  public static HistoryBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.btnHistoryShare;
      MaterialButton shareButton = ViewBindings.findChildViewById(view, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.btnHistoryUpdate;
      MaterialButton updateButton = ViewBindings.findChildViewById(view, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.helpHistory;
      AppCompatImageButton helpButton = ViewBindings.findChildViewById(view, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.historyAutoUpdate;
      MaterialCheckBox autoUpdateCheckBox = ViewBindings.findChildViewById(view, id);
      if (autoUpdateCheckBox == null) {
        break missingId;
      }

      id = R.id.historyShowMonth;
      MaterialTextView showMonthText = ViewBindings.findChildViewById(view, id);
      if (showMonthText == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recyclerHistory;
      RecyclerView historyList = ViewBindings.findChildViewById(view, id);
      if (historyList == null) {
        break missingId;
      }

      return new HistoryBinding((ConstraintLayout) view, shareButton, updateButton, helpButton,
          autoUpdateCheckBox, showMonthText, titleText, historyList);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
