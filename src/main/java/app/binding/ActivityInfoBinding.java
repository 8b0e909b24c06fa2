/*
 * Wraps the activity_info layout in a typed holder for its web view and toolbar. The inflate
 * methods build the view tree and hand its root to bind, which looks up both views by id and
 * throws if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.hk.cm.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityInfoBinding {

	private final LinearLayout rootView;

	public final WebView infoWeb;

	public final MaterialToolbar toolbarInfo;

	private ActivityInfoBinding (LinearLayout rootView, WebView infoWeb, MaterialToolbar toolbarInfo) {
		this.rootView = rootView;
		this.infoWeb = infoWeb;
		this.toolbarInfo = toolbarInfo;
	}

	public LinearLayout getRoot () {
		return rootView;
	}

	public static ActivityInfoBinding inflate (LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The layout is inflated with attach set to false, so the returned root is the layout itself
	 * rather than the parent. It is then added by hand when asked, and parent must be non-null in
	 * that case or addView throws.
	 */
	public static ActivityInfoBinding inflate (LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_info, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityInfoBinding bind (View rootView) {
		// Each lookup records its id first, so a missing view can be reported by name.
		int id;
		missingId: {
			id = R.id.infoWeb;
			WebView infoWeb = ViewBindings.findChildViewById(rootView, id);
			if (infoWeb == null) {
				break missingId;
			}

			id = R.id.toolbarInfo;
			MaterialToolbar toolbarInfo = ViewBindings.findChildViewById(rootView, id);
			if (toolbarInfo == null) {
				break missingId;
			}

			// The cast needs the layout's root to be a LinearLayout; any other root type throws
			// ClassCastException here.
			return new ActivityInfoBinding((LinearLayout) rootView, infoWeb, toolbarInfo);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
