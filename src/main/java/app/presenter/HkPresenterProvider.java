package app.presenter;

import android.view.LayoutInflater;

import data.HkDataSource;
import settings.HkSettings;

public final class HkPresenterProvider implements di.Provider< HkPresenter > {

	private final di.Provider< HkDataSource > hkDataSourceProvider;
	private final di.Provider< LayoutInflater > inflaterProvider;
	private final di.Provider< HkSettings > settingsProvider;

	public HkPresenterProvider (di.Provider< HkDataSource > hkDataSourceProvider, di.Provider< LayoutInflater > inflaterProvider, di.Provider< HkSettings > settingsProvider) {
		this.hkDataSourceProvider = hkDataSourceProvider;
		this.inflaterProvider = inflaterProvider;
		this.settingsProvider = settingsProvider;
	}

	public static HkPresenterProvider create (di.Provider< HkDataSource > hkDataSourceProvider, di.Provider< LayoutInflater > inflaterProvider, di.Provider< HkSettings > settingsProvider) {
		return new HkPresenterProvider(hkDataSourceProvider, inflaterProvider, settingsProvider);
	}

	public static HkPresenter newInstance (HkDataSource hkDataSource, LayoutInflater inflater, HkSettings settings) {
		return new HkPresenter(hkDataSource, inflater, settings);
	}


    @Override
	public HkPresenter get () {
		return newInstance(hkDataSourceProvider.get(), inflaterProvider.get(), settingsProvider.get());
	}

}
