/*
 * Binds a quote panel in a ConstraintLayout: a read-more button, a help image button and three
 * text views for body, heading and title. The static bind method fetches each by id, throwing at
 * the first one absent, then builds the object via the private constructor. Unlike a binding
 * without an accessor, this one exposes the root through getRoot.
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

public final class QuoteBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnQuoteReadMore;

  @NonNull
  public final AppCompatImageButton helpQuote;

  /**
   * Filled from R.id.quoteBody.
   */
  @NonNull
  public final MaterialTextView quoteText;

  @NonNull
  public final MaterialTextView quoteHeadingText;

  /**
   * Filled from R.id.quoteTitle, so the field name and the layout id differ.
   */
  @NonNull
  public final MaterialTextView quoteAuthor;

  private QuoteBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnQuoteReadMore,
      @NonNull AppCompatImageButton helpQuote,
      @NonNull MaterialTextView quoteText,
      @NonNull MaterialTextView quoteHeadingText,
      @NonNull MaterialTextView quoteAuthor
  ) {
    this.rootView = rootView;
    this.btnQuoteReadMore = btnQuoteReadMore;
    this.helpQuote = helpQuote;
    this.quoteText = quoteText;
    this.quoteHeadingText = quoteHeadingText;
    this.quoteAuthor = quoteAuthor;
  }

  /**
   * Lookups go btnQuoteReadMore, helpQuote, quoteBody, quoteHeading, quoteTitle; the first absent
   * id decides the message, and the root cast to ConstraintLayout happens only after all five
   * succeed.
   */
  @NonNull
  public static QuoteBinding bind(@NonNull View view) {
    // Declared outside the labelled block so that after a break it still holds the failing id.
    int id;
    missingId: {
      id = R.id.btnQuoteReadMore;
      MaterialButton btnQuoteReadMore = ViewBindings.findChildViewById(view, id);
      if (btnQuoteReadMore == null) {
        break missingId;
      }

      id = R.id.helpQuote;
      AppCompatImageButton helpQuote = ViewBindings.findChildViewById(view, id);
      if (helpQuote == null) {
        break missingId;
      }

      id = R.id.quoteBody;
      MaterialTextView quoteText = ViewBindings.findChildViewById(view, id);
      if (quoteText == null) {
        break missingId;
      }

      id = R.id.quoteHeading;
      MaterialTextView quoteHeadingText = ViewBindings.findChildViewById(view, id);
      if (quoteHeadingText == null) {
        break missingId;
      }

      id = R.id.quoteTitle;
      MaterialTextView quoteAuthor = ViewBindings.findChildViewById(view, id);
      if (quoteAuthor == null) {
        break missingId;
      }

      return new QuoteBinding((ConstraintLayout) view, btnQuoteReadMore, helpQuote,
          quoteText, quoteHeadingText, quoteAuthor);
    }
    // Reached only by a break; reports the missing id by its full resource name as a
    // NullPointerException.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, for callers that need the whole
   * panel rather than one child.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
