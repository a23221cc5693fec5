package com.synotor.wmanalytics;

final public class BuildConfig {

    public final static boolean DEBUG = false;

    public final static String APPLICATION_ID = "com.synotor.wmanalytics";

    public final static String BUILD_TYPE = "release";

    public final static String FLAVOR = "";

    public final static int VERSION_CODE = 1042;

    public final static String VERSION_NAME = "10.2.42";

}
