package app.data;

public final class PreferencesStore {
}
