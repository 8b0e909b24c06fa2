/*
 * Base activity that loads the default shared preferences in onCreate, then applies the stored
 * language and theme right after super.onCreate. onCreate must run before getPrefs or
 * applyLanguage is called, since both need prefs to be set.
 */
package app.settings;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.audio.ThemeManager;

import com.hk.cm.R;

import java.util.Locale;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends AppCompatActivity {
  public SharedPreferences prefs;

  /**
   * prefs is assigned in onCreate; calls before that reach the throwUninitializedPropertyAccessException branch.
   */
  public final SharedPreferences getPrefs() {
    SharedPreferences sharedPreferences = this.prefs;
    if (sharedPreferences != null) {
      return sharedPreferences;
    }
    // throwUninitializedPropertyAccessException always throws, so the null return below is never
    // reached.
    Intrinsics.throwUninitializedPropertyAccessException("prefs");
    return null;
  }

  public final void setPrefs(SharedPreferences sharedPreferences) {
    Intrinsics.checkNotNullParameter(sharedPreferences, "<set-?>");
    this.prefs = sharedPreferences;
  }

  public void applyLanguage() {
    Configuration config = getBaseContext().getResources().getConfiguration();
    Intrinsics.checkNotNullExpressionValue(config, "baseContext.resources.configuration");
    String lang = "en";
    // Position 1 maps to hi and 2 to ru; 0 or any other value keeps en.
    switch (getPrefs().getInt("langposition", 0)) {
      case 0:
      default:
        break;
      case 1:
        lang = "hi";
        break;
      case 2:
        lang = "ru";
        break;
    }
    // Resources are updated only when the current language differs; Locale.setDefault also changes
    // the default locale for the whole process.
    if (!Intrinsics.areEqual(config.locale.getLanguage(), lang)) {
      Locale locale = new Locale(lang);
      Locale.setDefault(locale);
      config.setLocale(locale);
      Resources resources = getBaseContext().getResources();
      resources.updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    Intrinsics.checkNotNullExpressionValue(prefs, "getDefaultSharedPreferences(this)");
    setPrefs(prefs);
    // The status bar is set to black only below API 23, and the navigation bar only below API 27.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.colorBlack));
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
      getWindow().setNavigationBarColor(ContextCompat.getColor(getBaseContext(), R.color.colorBlack));
    }
    applyLanguage();
    // themeid 1 selects light and 2 selects dark; 0 or any other value gives default.
    int themeId = getPrefs().getInt("themeid", 0);
    String theme = "default";
    if (themeId != 0) {
      if (themeId != 1) {
        if (themeId == 2) {
          theme = "dark";
        }
      } else {
        theme = "light";
      }
    }
    ThemeManager.instance.applyTheme(theme);
  }
}
