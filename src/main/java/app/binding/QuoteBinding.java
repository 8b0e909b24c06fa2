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
  public final MaterialButton quoteReadMoreButton;

  @NonNull
  public final AppCompatImageButton helpButton;

  @NonNull
  public final MaterialTextView quoteBodyText;

  @NonNull
  public final MaterialTextView quoteHeadingText;

  @NonNull
  public final MaterialTextView quoteTitleText;

  private QuoteBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton quoteReadMoreButton,
      @NonNull AppCompatImageButton helpButton,
      @NonNull MaterialTextView quoteBodyText,
      @NonNull MaterialTextView quoteHeadingText,
      @NonNull MaterialTextView quoteTitleText
  ) {
    this.rootView = rootView;
    this.quoteReadMoreButton = quoteReadMoreButton;
    this.helpButton = helpButton;
    this.quoteBodyText = quoteBodyText;
    this.quoteHeadingText = quoteHeadingText;
    this.quoteTitleText = quoteTitleText;
  }

  @NonNull
  public static QuoteBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.btnQuoteReadMore;
      MaterialButton quoteReadMoreButton = ViewBindings.findChildViewById(view, id);
      if (quoteReadMoreButton == null) {
        break missingId;
      }

      id = R.id.helpQuote;
      AppCompatImageButton helpButton = ViewBindings.findChildViewById(view, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.quoteBody;
      MaterialTextView quoteBodyText = ViewBindings.findChildViewById(view, id);
      if (quoteBodyText == null) {
        break missingId;
      }

      id = R.id.quoteHeading;
      MaterialTextView quoteHeadingText = ViewBindings.findChildViewById(view, id);
      if (quoteHeadingText == null) {
        break missingId;
      }

      id = R.id.quoteTitle;
      MaterialTextView quoteTitleText = ViewBindings.findChildViewById(view, id);
      if (quoteTitleText == null) {
        break missingId;
      }

      return new QuoteBinding((ConstraintLayout) view, quoteReadMoreButton, helpButton,
          quoteBodyText, quoteHeadingText, quoteTitleText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

}
