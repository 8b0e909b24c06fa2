/*
 * Holds one pending URL string in a static field shared across the process; null means none is
 * pending.
 */
package app.settings;

public final class PushRouter {

  private static String pendingUrl = null;

  public static final PushRouter INSTANCE = new PushRouter();

  private PushRouter() {
  }

  public final String getPendingUrl() {
    return pendingUrl;
  }

  public final void setPendingUrl(String pendingUrl) {
    PushRouter.pendingUrl = pendingUrl;
  }
}
