package info.cyviria.mykaraoke;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
