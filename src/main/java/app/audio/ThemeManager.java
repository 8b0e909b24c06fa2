/*
 * Maps a theme preference string to AppCompat's app-wide night mode through one shared instance.
 */
package app.audio;

import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeManager {
    public static final ThemeManager instance = new ThemeManager();

    private ThemeManager() {
        super();
    }

    public final void applyTheme(String themePref) {
        Intrinsics.checkNotNullParameter(themePref, "themePref");
        // "light" forces day and "dark" forces night. Any other string follows the system setting
        // on Android 10 and later, or battery saver below that.
        AppCompatDelegate.setDefaultNightMode(Intrinsics.areEqual(themePref, "light") ? AppCompatDelegate.MODE_NIGHT_NO : Intrinsics.areEqual(themePref, "dark") ? AppCompatDelegate.MODE_NIGHT_YES : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
    }
}
