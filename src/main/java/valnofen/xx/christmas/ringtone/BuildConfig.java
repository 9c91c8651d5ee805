package valnofen.xx.christmas.ringtone;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
