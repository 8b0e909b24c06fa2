package app.presenter;

import android.view.LayoutInflater;

import app.display.HkDataSource;
import app.settings.AppSettings;

public final class HkPresenter {

	private final HkDataSource hkDataSource;
	private final LayoutInflater inflater;
	private final AppSettings settings;

	public HkPresenter (HkDataSource hkDataSource, LayoutInflater inflater, AppSettings settings) {
		this.hkDataSource = hkDataSource;
		this.inflater = inflater;
		this.settings = settings;
	}

}
