/*
 * Holds the application identifier, release build type, version code and name, and a debug flag
 * set to false.
 */
package unnamed;

/**
 * 빌드 설정 정보
 */
public final class AppBuildConfig {

    public static final String APPLICATION_ID = "com.lantelin.offmessenger";
    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 108;
    public static final String VERSION_NAME = "1.08.00";

    public static final boolean DEBUG = false;
}
