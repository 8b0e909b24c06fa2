/*
 * Collects the widgets of a lap-timer panel rooted in a ConstraintLayout: two number pickers,
 * three buttons, two linear layouts, a RecyclerView list and a title. bind resolves nine child ids
 * in a fixed order and throws at the first absent one, giving its resource name. contentLayout
 * needs no lookup because it is the root itself. Once all nine resolve, the holder is built and
 * callers read its public final fields, with getRoot giving the container.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

public final class TimerLapBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker beadPicker;

  @NonNull
  public final MaterialButton beadReset;

  @NonNull
  public final MaterialButton beadSet;

  /**
   * Same object as rootView: bind assigns it from the cast root, so this field and getRoot return
   * one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout layoutBead;

  @NonNull
  public final LinearLayout layoutRound;

  /**
   * Bound from id listTimerLap, and roundsPicker below from roundPicker; the field names differ
   * from the ids.
   */
  @NonNull
  public final RecyclerView lapList;

  @NonNull
  public final NumberPicker roundsPicker;

  @NonNull
  public final MaterialButton timerLapReset;

  @NonNull
  public final MaterialTextView titleTimeLap;

  /**
   * Private; bind supplies every argument only after all its lookups returned non-null.
   */
  private TimerLapBinding(@NonNull ConstraintLayout rootView, @NonNull NumberPicker beadPicker,
      @NonNull MaterialButton beadReset, @NonNull MaterialButton beadSet,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout layoutBead,
      @NonNull LinearLayout layoutRound, @NonNull RecyclerView lapList,
      @NonNull NumberPicker roundsPicker, @NonNull MaterialButton timerLapReset,
      @NonNull MaterialTextView titleTimeLap) {
    this.rootView = rootView;
    this.beadPicker = beadPicker;
    this.beadReset = beadReset;
    this.beadSet = beadSet;
    this.contentLayout = contentLayout;
    this.layoutBead = layoutBead;
    this.layoutRound = layoutRound;
    this.lapList = lapList;
    this.roundsPicker = roundsPicker;
    this.timerLapReset = timerLapReset;
    this.titleTimeLap = titleTimeLap;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerLapBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block to the shared throw, with id left naming the
    // view that was being sought.
    missingId: {
      id = R.id.beadPicker;
      NumberPicker beadPicker = ViewBindings.findChildViewById(rootView, id);
      if (beadPicker == null) {
        break missingId;
      }

      id = R.id.beadReset;
      MaterialButton beadReset = ViewBindings.findChildViewById(rootView, id);
      if (beadReset == null) {
        break missingId;
      }

      id = R.id.beadSet;
      MaterialButton beadSet = ViewBindings.findChildViewById(rootView, id);
      if (beadSet == null) {
        break missingId;
      }

      // No null check is needed because the root itself is used. The cast here throws
      // ClassCastException before the layout_bead lookup if the root is some other type.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.layout_bead;
      LinearLayout layoutBead = ViewBindings.findChildViewById(rootView, id);
      if (layoutBead == null) {
        break missingId;
      }

      id = R.id.layout_round;
      LinearLayout layoutRound = ViewBindings.findChildViewById(rootView, id);
      if (layoutRound == null) {
        break missingId;
      }

      id = R.id.listTimerLap;
      RecyclerView lapList = ViewBindings.findChildViewById(rootView, id);
      if (lapList == null) {
        break missingId;
      }

      id = R.id.roundPicker;
      NumberPicker roundsPicker = ViewBindings.findChildViewById(rootView, id);
      if (roundsPicker == null) {
        break missingId;
      }

      id = R.id.timerLapReset;
      MaterialButton timerLapReset = ViewBindings.findChildViewById(rootView, id);
      if (timerLapReset == null) {
        break missingId;
      }

      id = R.id.title_time_lap;
      MaterialTextView titleTimeLap = ViewBindings.findChildViewById(rootView, id);
      if (titleTimeLap == null) {
        break missingId;
      }

      // rootView is cast a second time; both casts yield the same object, passed as rootView and
      // as contentLayout.
      return new TimerLapBinding((ConstraintLayout) rootView, beadPicker, beadReset, beadSet,
          contentLayout, layoutBead, layoutRound, lapList, roundsPicker, timerLapReset,
          titleTimeLap);
    }
    // id holds the last value assigned before the break. For example, if layout_round is the first
    // absent view, the message ends with its name even though later ids were never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
