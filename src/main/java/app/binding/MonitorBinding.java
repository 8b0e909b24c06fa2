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
  public final MaterialCheckBox autoBeadCheckBox;

  @NonNull
  public final AppCompatImageButton helpButton;

  @NonNull
  public final MaterialButton monitorButton;

  @NonNull
  public final MaterialCheckBox sleepCheckBox;

  @NonNull
  public final MaterialTextView statusText;

  private MonitorBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox autoBeadCheckBox,
      @NonNull AppCompatImageButton helpButton,
      @NonNull MaterialButton monitorButton,
      @NonNull MaterialCheckBox sleepCheckBox,
      @NonNull MaterialTextView statusText
  ) {
    this.rootView = rootView;
    this.autoBeadCheckBox = autoBeadCheckBox;
    this.helpButton = helpButton;
    this.monitorButton = monitorButton;
    this.sleepCheckBox = sleepCheckBox;
    this.statusText = statusText;
  }

  @NonNull
  public static MonitorBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.autoBeadCount;
      MaterialCheckBox autoBeadCheckBox = ViewBindings.findChildViewById(view, id);
      if (autoBeadCheckBox == null) {
        break missingId;
      }

      id = R.id.helpMonitor;
      AppCompatImageButton helpButton = ViewBindings.findChildViewById(view, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.monitorBtn;
      MaterialButton monitorButton = ViewBindings.findChildViewById(view, id);
      if (monitorButton == null) {
        break missingId;
      }

      id = R.id.sleepMonitor;
      MaterialCheckBox sleepCheckBox = ViewBindings.findChildViewById(view, id);
      if (sleepCheckBox == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView statusText = ViewBindings.findChildViewById(view, id);
      if (statusText == null) {
        break missingId;
      }

      return new MonitorBinding((ConstraintLayout) view, autoBeadCheckBox, helpButton,
          monitorButton, sleepCheckBox, statusText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
