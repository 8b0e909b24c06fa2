/*
 * Wraps a FrameLayout root holding three text views and a LinearLayout. bind finds them by id in a
 * fixed order and throws, naming the first missing id, or else builds the holder. The field names
 * do not follow the ids, so a layout change must be checked against the pairings in bind.
 */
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

  /**
   * Holds the view with id avgAmpBar, typed as MaterialTextView.
   */
  @NonNull
  public final MaterialTextView levelText;

  @NonNull
  public final MaterialTextView chantLabel;

  /**
   * A LinearLayout bound from id recordBtnLayout, not a text view despite the field name.
   */
  @NonNull
  public final LinearLayout chantAltLabel;

  /**
   * Bound from id volumeBar; chantLabel above comes from chantHK.
   */
  @NonNull
  public final MaterialTextView progressText;

  private VolumeMeterBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView levelText,
      @NonNull MaterialTextView chantLabel, @NonNull LinearLayout chantAltLabel,
      @NonNull MaterialTextView progressText) {
    this.rootView = rootView;
    this.levelText = levelText;
    this.chantLabel = chantLabel;
    this.chantAltLabel = chantAltLabel;
    this.progressText = progressText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeMeterBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks to the throw below, with id still naming that view; later ids
    // are never tried.
    missingId: {
      id = R.id.avgAmpBar;
      MaterialTextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.chantHK;
      MaterialTextView chantLabel = ViewBindings.findChildViewById(rootView, id);
      if (chantLabel == null) {
        break missingId;
      }

      id = R.id.recordBtnLayout;
      LinearLayout chantAltLabel = ViewBindings.findChildViewById(rootView, id);
      if (chantAltLabel == null) {
        break missingId;
      }

      id = R.id.volumeBar;
      MaterialTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new VolumeMeterBinding((FrameLayout) rootView, levelText, chantLabel, chantAltLabel,
          progressText);
    }
    // getResourceName turns the failing numeric id into a readable resource name, e.g. the one for
    // avgAmpBar when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
