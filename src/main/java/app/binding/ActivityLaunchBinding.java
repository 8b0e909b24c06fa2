/*
 * Wraps the activity_launch layout in a typed holder for its logo image and two text views. As in
 * the other bindings, inflate builds and optionally attaches the view tree, then bind resolves
 * each child by id. A missing child raises an exception naming the absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityLaunchBinding {

	private final ConstraintLayout rootView;

	public final AppCompatImageView splashLogo;

	public final MaterialTextView subtitle;

	public final MaterialTextView title;

	private ActivityLaunchBinding (ConstraintLayout rootView, AppCompatImageView splashLogo, MaterialTextView subtitle, MaterialTextView title) {
		this.rootView = rootView;
		this.splashLogo = splashLogo;
		this.subtitle = subtitle;
		this.title = title;
	}

	public ConstraintLayout getRoot () {
		return rootView;
	}

	public static ActivityLaunchBinding inflate (LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Passing false to the inflater keeps the returned root the layout's own root, so bind
	 * searches the right tree. attachToParent true with a null parent throws on addView.
	 */
	public static ActivityLaunchBinding inflate (LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_launch, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Lookups run in a fixed order, logo, subtitle, title, and the first one missing wins. For
	 * example, if subtitle and title are both absent, only the subtitle id appears in the message.
	 */
	public static ActivityLaunchBinding bind (View rootView) {
		// Each lookup records its id first, so a missing view can be reported by name.
		int id;
		missingId: {
			id = R.id.splash_logo;
			AppCompatImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
			if (splashLogo == null) {
				break missingId;
			}

			id = R.id.subtitle;
			MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
			if (subtitle == null) {
				break missingId;
			}

			id = R.id.title;
			MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// The cast assumes the layout root is a ConstraintLayout, otherwise
			// ClassCastException.
			return new ActivityLaunchBinding((ConstraintLayout) rootView, splashLogo, subtitle, title);
		}
		// id still holds the lookup that failed, so getResourceName turns it into the full
		// resource name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
