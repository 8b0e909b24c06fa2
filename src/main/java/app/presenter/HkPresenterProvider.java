/*
 * Supplies HkPresenter instances for dependency injection by pulling a data source, an inflater
 * and settings from three injected providers. Each get passes those values to the HkPresenter
 * constructor.
 */
package app.presenter;

import android.view.LayoutInflater;

import app.display.HkDataSource;
import app.settings.AppSettings;

import javax.inject.Provider;

public final class HkPresenterProvider implements Provider< HkPresenter > {

	private final Provider< HkDataSource > hkDataSourceProvider;
	private final Provider< LayoutInflater > inflaterProvider;
	private final Provider< AppSettings > settingsProvider;

	public HkPresenterProvider (Provider< HkDataSource > hkDataSourceProvider, Provider< LayoutInflater > inflaterProvider, Provider< AppSettings > settingsProvider) {
		this.hkDataSourceProvider = hkDataSourceProvider;
		this.inflaterProvider = inflaterProvider;
		this.settingsProvider = settingsProvider;
	}

	public static HkPresenterProvider create (Provider< HkDataSource > hkDataSourceProvider, Provider< LayoutInflater > inflaterProvider, Provider< AppSettings > settingsProvider) {
		return new HkPresenterProvider(hkDataSourceProvider, inflaterProvider, settingsProvider);
	}

	/**
	 * Builds a presenter from ready dependencies, bypassing the providers.
	 */
	public static HkPresenter newInstance (HkDataSource hkDataSource, LayoutInflater inflater, AppSettings settings) {
		return new HkPresenter(hkDataSource, inflater, settings);
	}


    @Override
	public HkPresenter get () {
		// Every call asks each provider anew and constructs a new HkPresenter. Whether the three
		// dependencies are shared across presenters depends on the providers passed in.
		return newInstance(hkDataSourceProvider.get(), inflaterProvider.get(), settingsProvider.get());
	}

}
