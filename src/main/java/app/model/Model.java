package app.model;

import app.data.DataRepository;
import app.data.PreferencesStore;

public final class Model {

    public static final class Binding {
        public final DataRepository data;
        public final PreferencesStore prefs;

        public Binding(DataRepository data, PreferencesStore prefs) {
            this.data = data;
            this.prefs = prefs;
        }
    }
}
