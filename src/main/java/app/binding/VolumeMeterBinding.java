package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

public final class VolumeMeterBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView avgAmpBar;

  @NonNull
  public final MaterialTextView chantHK;

  @NonNull
  public final LinearLayout recordBtnLayout;

  @NonNull
  public final MaterialTextView volumeBar;

  private VolumeMeterBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView avgAmpBar,
      @NonNull MaterialTextView chantHK, @NonNull LinearLayout recordBtnLayout,
      @NonNull MaterialTextView volumeBar) {
    this.rootView = rootView;
    this.avgAmpBar = avgAmpBar;
    this.chantHK = chantHK;
    this.recordBtnLayout = recordBtnLayout;
    this.volumeBar = volumeBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeMeterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avgAmpBar;
      MaterialTextView avgAmpBar = ViewBindings.findChildViewById(rootView, id);
      if (avgAmpBar == null) {
        break missingId;
      }

      id = R.id.chantHK;
      MaterialTextView chantHK = ViewBindings.findChildViewById(rootView, id);
      if (chantHK == null) {
        break missingId;
      }

      id = R.id.recordBtnLayout;
      LinearLayout recordBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordBtnLayout == null) {
        break missingId;
      }

      id = R.id.volumeBar;
      MaterialTextView volumeBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeBar == null) {
        break missingId;
      }

      return new VolumeMeterBinding((FrameLayout) rootView, avgAmpBar, chantHK, recordBtnLayout,
          volumeBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
