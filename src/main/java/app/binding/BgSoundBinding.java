/*
 * Holds typed references to the four views of a background-sound layout whose root is a
 * ConstraintLayout: a drop-down text, a title, a play button and a help image button. The static
 * bind method looks up each one under a given root view in a fixed order. It either builds the
 * holder or throws at the first absent id. Callers then read the public final fields and use
 * getRoot for the container.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

public final class BgSoundBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView bgSoundDropDown;

  @NonNull
  public final MaterialTextView bgSoundTitle;

  @NonNull
  public final MaterialButton btnPlayBGSound;

  @NonNull
  public final AppCompatImageButton helpBGSound;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BgSoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView bgSoundDropDown, @NonNull MaterialTextView bgSoundTitle,
      @NonNull MaterialButton btnPlayBGSound, @NonNull AppCompatImageButton helpBGSound) {
    this.rootView = rootView;
    this.bgSoundDropDown = bgSoundDropDown;
    this.bgSoundTitle = bgSoundTitle;
    this.btnPlayBGSound = btnPlayBGSound;
    this.helpBGSound = helpBGSound;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgSoundBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break out of this labeled block leaves
    // id naming the first view that was not found.
    missingId: {
      id = R.id.bgSoundDropDown;
      MaterialTextView bgSoundDropDown = ViewBindings.findChildViewById(rootView, id);
      if (bgSoundDropDown == null) {
        break missingId;
      }

      id = R.id.bgSoundTitle;
      MaterialTextView bgSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (bgSoundTitle == null) {
        break missingId;
      }

      id = R.id.btnPlayBGSound;
      MaterialButton btnPlayBGSound = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayBGSound == null) {
        break missingId;
      }

      id = R.id.helpBGSound;
      AppCompatImageButton helpBGSound = ViewBindings.findChildViewById(rootView, id);
      if (helpBGSound == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // four children were found.
      return new BgSoundBinding((ConstraintLayout) rootView, bgSoundDropDown, bgSoundTitle,
          btnPlayBGSound, helpBGSound);
    }
    // getResourceName turns the numeric id back into its full resource name for the message. For
    // example, with bgSoundTitle and helpBGSound both absent, the message names bgSoundTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
