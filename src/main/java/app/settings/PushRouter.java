package app.settings;

public final class PushRouter {

  /**
   * Static, so the value is process-wide and starts as null.
   */
  private static String themeName = null;

  public static final PushRouter INSTANCE = new PushRouter();

  private PushRouter() {
  }

  public final String getThemeName() {
    return themeName;
  }

  public final void setThemeName(String themeName) {
    PushRouter.themeName = themeName;
  }
}
