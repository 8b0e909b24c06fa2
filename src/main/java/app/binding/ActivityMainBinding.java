/*
 * Wraps the activity_main layout, which combines a custom bead view, a drawer, a toolbar and
 * several included sub-layouts. bind resolves each child by id in a fixed order. Included
 * sub-layouts are found as plain views and passed to their own binding's bind, so the result nests
 * those bindings as fields. Any missing view stops the lookup and raises an exception naming the
 * first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.hk.cm.R;
import com.hk.cm.main.BeadView;

import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding {

	private final FrameLayout rootView;

	public final BeadView beadCounter;

	/**
	 * Fields of Binding types are nested holders, each built from the root view of an included
	 * sub-layout rather than being views themselves.
	 */
	public final TimerOptionsBinding beadLayout;

	public final BgSoundBinding bgSoundLayout;

	public final ChantSettingsBinding chantLayout;

	public final TimerLapBinding drawerLayout;

	public final VolumeMeterBinding headerLayout;

	public final HistoryBinding historyLayout;

	public final GalleryItemBinding hkLayout;

	public final DrawerLayout mainLayout;

	public final MonitorBinding monitorLayout;

	public final QuoteBinding quoteLayout;

	public final MaterialToolbar toolbar;

	private ActivityMainBinding (FrameLayout rootView, BeadView beadCounter, TimerOptionsBinding beadLayout, BgSoundBinding bgSoundLayout, ChantSettingsBinding chantLayout, TimerLapBinding drawerLayout, VolumeMeterBinding headerLayout, HistoryBinding historyLayout, GalleryItemBinding hkLayout, DrawerLayout mainLayout, MonitorBinding monitorLayout, QuoteBinding quoteLayout, MaterialToolbar toolbar) {
		this.rootView = rootView;
		this.beadCounter = beadCounter;
		this.beadLayout = beadLayout;
		this.bgSoundLayout = bgSoundLayout;
		this.chantLayout = chantLayout;
		this.drawerLayout = drawerLayout;
		this.headerLayout = headerLayout;
		this.historyLayout = historyLayout;
		this.hkLayout = hkLayout;
		this.mainLayout = mainLayout;
		this.monitorLayout = monitorLayout;
		this.quoteLayout = quoteLayout;
		this.toolbar = toolbar;
	}

	public FrameLayout getRoot () {
		return rootView;
	}

	public static ActivityMainBinding inflate (LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflating without attaching keeps the returned root as the layout root; a null parent with
	 * attachToParent true throws on addView.
	 */
	public static ActivityMainBinding inflate (LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_main, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Order matters for error reporting: if beadCounter and toolbar are both missing, the message
	 * names beadCounter because it is checked first.
	 */
	public static ActivityMainBinding bind (View rootView) {
		// Each lookup records its id first, so a missing view can be reported by name.
		int id;
		missingId: {
			id = R.id.beadCounter;
			BeadView beadCounter = ViewBindings.findChildViewById(rootView, id);
			if (beadCounter == null) {
				break missingId;
			}

			id = R.id.beadLayout;
			View beadLayout = ViewBindings.findChildViewById(rootView, id);
			if (beadLayout == null) {
				break missingId;
			}
			// The sub-binding's bind runs right after its root is found. An exception it throws is
			// not caught here, so it propagates out of this bind unchanged.
			TimerOptionsBinding binding_beadLayout = TimerOptionsBinding.bind(beadLayout);

			id = R.id.bgSoundLayout;
			View bgSoundLayout = ViewBindings.findChildViewById(rootView, id);
			if (bgSoundLayout == null) {
				break missingId;
			}
			BgSoundBinding binding_bgSoundLayout = BgSoundBinding.bind(bgSoundLayout);

			id = R.id.chantLayout;
			View chantLayout = ViewBindings.findChildViewById(rootView, id);
			if (chantLayout == null) {
				break missingId;
			}
			ChantSettingsBinding binding_chantLayout = ChantSettingsBinding.bind(chantLayout);

			id = R.id.drawerLayout;
			View drawerLayout = ViewBindings.findChildViewById(rootView, id);
			if (drawerLayout == null) {
				break missingId;
			}
			TimerLapBinding binding_drawerLayout = TimerLapBinding.bind(drawerLayout);

			id = R.id.headerLayout;
			View headerLayout = ViewBindings.findChildViewById(rootView, id);
			if (headerLayout == null) {
				break missingId;
			}
			VolumeMeterBinding binding_headerLayout = VolumeMeterBinding.bind(headerLayout);

			id = R.id.historyLayout;
			View historyLayout = ViewBindings.findChildViewById(rootView, id);
			if (historyLayout == null) {
				break missingId;
			}
			HistoryBinding binding_historyLayout = HistoryBinding.bind(historyLayout);

			id = R.id.hkLayout;
			View hkLayout = ViewBindings.findChildViewById(rootView, id);
			if (hkLayout == null) {
				break missingId;
			}
			GalleryItemBinding binding_hkLayout = GalleryItemBinding.bind(hkLayout);

			// mainLayout is kept as the DrawerLayout view itself, with no nested binding.
			id = R.id.mainLayout;
			DrawerLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
			if (mainLayout == null) {
				break missingId;
			}

			id = R.id.monitorLayout;
			View monitorLayout = ViewBindings.findChildViewById(rootView, id);
			if (monitorLayout == null) {
				break missingId;
			}
			MonitorBinding binding_monitorLayout = MonitorBinding.bind(monitorLayout);

			id = R.id.quoteLayout;
			View quoteLayout = ViewBindings.findChildViewById(rootView, id);
			if (quoteLayout == null) {
				break missingId;
			}
			QuoteBinding binding_quoteLayout = QuoteBinding.bind(quoteLayout);

			id = R.id.toolbar;
			MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			// The cast requires the layout root to be a FrameLayout, otherwise ClassCastException.
			return new ActivityMainBinding((FrameLayout) rootView, beadCounter, binding_beadLayout, binding_bgSoundLayout, binding_chantLayout, binding_drawerLayout, binding_headerLayout, binding_historyLayout, binding_hkLayout, mainLayout, binding_monitorLayout, binding_quoteLayout, toolbar);
		}
		// id holds the last lookup attempted, which is the one that returned null, so its resource
		// name identifies the missing view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
