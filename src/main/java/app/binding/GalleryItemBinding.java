/*
 * Binds one gallery item whose root is a FrameLayout holding an image, a LinearLayout and two text
 * views. bind resolves four ids under the root in order and throws, naming the first one that is
 * absent. Otherwise it casts the root and constructs the holder. The root is exposed twice,
 * through getRoot and through the container field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

public final class GalleryItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView galleryImage;

  @NonNull
  public final LinearLayout galleryLayout;

  @NonNull
  public final MaterialTextView galleryText;

  @NonNull
  public final MaterialTextView hkText;

  /**
   * Not a separate child: the constructor sets it to the same FrameLayout as rootView, so changes
   * made through either act on one view.
   */
  @NonNull
  public final FrameLayout container;

  private GalleryItemBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView galleryImage, @NonNull LinearLayout galleryLayout,
      @NonNull MaterialTextView galleryText, @NonNull MaterialTextView hkText) {
    this.rootView = rootView;
    this.galleryImage = galleryImage;
    this.galleryLayout = galleryLayout;
    this.galleryText = galleryText;
    this.hkText = hkText;
    this.container = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.galleryImage;
      ShapeableImageView galleryImage = ViewBindings.findChildViewById(rootView, id);
      if (galleryImage == null) {
        break missingId;
      }

      id = R.id.galleryLayout;
      LinearLayout galleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryLayout == null) {
        break missingId;
      }

      // The id is galleryTxt while the field is galleryText; the same pairing holds for hkTxt and
      // hkText below.
      id = R.id.galleryTxt;
      MaterialTextView galleryText = ViewBindings.findChildViewById(rootView, id);
      if (galleryText == null) {
        break missingId;
      }

      id = R.id.hkTxt;
      MaterialTextView hkText = ViewBindings.findChildViewById(rootView, id);
      if (hkText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout; that root becomes
      // both rootView and container.
      return new GalleryItemBinding((FrameLayout) rootView, galleryImage, galleryLayout, galleryText,
          hkText);
    }
    // Reached only through a break, with id naming the first view not found, e.g.
    // R.id.galleryLayout when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
