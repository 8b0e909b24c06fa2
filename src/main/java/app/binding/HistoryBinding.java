/*
 * Gives typed access to the controls of a history screen laid out in a ConstraintLayout: share and
 * update buttons, a help image button, an auto-update checkbox, two text views and a RecyclerView.
 * The static bind method finds each child by id and throws at the first one absent. It then passes
 * the root and the children to the private constructor, which also exposes the root under a second
 * name. Callers read the public fields after a single bind call.
 */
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
  public final MaterialButton btnHistoryShare;

  @NonNull
  public final MaterialButton btnHistoryUpdate;

  @NonNull
  public final AppCompatImageButton helpHistory;

  @NonNull
  public final MaterialCheckBox historyAutoUpdate;

  @NonNull
  public final MaterialTextView historyShowMonth;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Looked up under R.id.recyclerHistory, so the layout must use that id, not recyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not looked up separately; the constructor points it at the same root object as rootView, so it
   * is the whole layout rather than a child.
   */
  @NonNull
  public final ConstraintLayout content;

  private HistoryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnHistoryShare,
      @NonNull MaterialButton btnHistoryUpdate,
      @NonNull AppCompatImageButton helpHistory,
      @NonNull MaterialCheckBox historyAutoUpdate,
      @NonNull MaterialTextView historyShowMonth,
      @NonNull MaterialTextView titleText,
      @NonNull RecyclerView recyclerView
  ) {
    this.rootView = rootView;
    this.btnHistoryShare = btnHistoryShare;
    this.btnHistoryUpdate = btnHistoryUpdate;
    this.helpHistory = helpHistory;
    this.historyAutoUpdate = historyAutoUpdate;
    this.historyShowMonth = historyShowMonth;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    // Aliases the root, so content and rootView always refer to one object.
    this.content = rootView;
  }

  /**
   * Checks seven children in the order btnHistoryShare, btnHistoryUpdate, helpHistory,
   * historyAutoUpdate, historyShowMonth, historyTitle, recyclerHistory; the first one absent is
   * the one reported.
   */
  @NonNull
  public static HistoryBinding bind(@NonNull View view) {
    // Outside the labelled block so its last value survives a break and identifies the missing
    // view.
    int id;
    missingId: {
      id = R.id.btnHistoryShare;
      MaterialButton btnHistoryShare = ViewBindings.findChildViewById(view, id);
      if (btnHistoryShare == null) {
        break missingId;
      }

      id = R.id.btnHistoryUpdate;
      MaterialButton btnHistoryUpdate = ViewBindings.findChildViewById(view, id);
      if (btnHistoryUpdate == null) {
        break missingId;
      }

      id = R.id.helpHistory;
      AppCompatImageButton helpHistory = ViewBindings.findChildViewById(view, id);
      if (helpHistory == null) {
        break missingId;
      }

      id = R.id.historyAutoUpdate;
      MaterialCheckBox historyAutoUpdate = ViewBindings.findChildViewById(view, id);
      if (historyAutoUpdate == null) {
        break missingId;
      }

      id = R.id.historyShowMonth;
      MaterialTextView historyShowMonth = ViewBindings.findChildViewById(view, id);
      if (historyShowMonth == null) {
        break missingId;
      }

      // The field titleText is filled from R.id.historyTitle, so renaming that id in the layout
      // breaks this lookup.
      id = R.id.historyTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recyclerHistory;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a non-ConstraintLayout root
      // throws ClassCastException only when no child is missing.
      return new HistoryBinding((ConstraintLayout) view, btnHistoryShare, btnHistoryUpdate, helpHistory,
          historyAutoUpdate, historyShowMonth, titleText, recyclerView);
    }
    // Converts the failed numeric id into its full resource name for a readable message before
    // throwing NullPointerException.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
