package app.inject;

import app.data.DataRepository;
import app.data.PreferencesStore;
import app.model.Model;

public final class AppModule {

    public Model.Binding provideBinding(DataRepository data, PreferencesStore prefs) {
        return new Model.Binding(data, prefs);
    }
}
