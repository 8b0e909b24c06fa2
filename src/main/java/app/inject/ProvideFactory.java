/*
 * Dagger factory that supplies the Model.Binding. It fetches a DataRepository and a
 * PreferencesStore from their providers and passes both to the module's provideBinding.
 */
package app.inject;

import app.data.DataRepository;
import app.data.PreferencesStore;
import app.model.Model;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideFactory implements Factory<Model.Binding> {
    private final AppModule module;

    private final Provider<DataRepository> dataProvider;

    private final Provider<PreferencesStore> prefsProvider;

    public ProvideFactory(AppModule module, Provider<DataRepository> dataProvider,
                          Provider<PreferencesStore> prefsProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public Model.Binding get() {
        // Each get asks both providers again and calls the module anew. Whether that yields a new
        // binding depends on those providers and the module.
        return ProvideFactory.provideValue(module, dataProvider.get(), prefsProvider.get());
    }

    /**
     * Static entry point that only wraps the three arguments in a new factory.
     */
    public static ProvideFactory create(AppModule module,
                                        Provider<DataRepository> dataProvider, Provider<PreferencesStore> prefsProvider) {
        return new ProvideFactory(module, dataProvider, prefsProvider);
    }

    public static Model.Binding provideValue(AppModule instance, DataRepository data,
                                             PreferencesStore prefs) {
        // A null from provideBinding is not returned; checkNotNull throws a NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(instance.provideBinding(data, prefs), "Cannot return null from a non-@Nullable @Provides method");
    }
}
