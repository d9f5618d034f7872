package com.drabelia.viteinscrit.constants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Constants {

    // Live / Dev and Recette selector
    public static final boolean IS_PROD = true;

    // Margin of validation dialogs
    public static final int DIALOG_MARGIN = 100;

    // The vibration lenght
    public static final int VIBRATION_TIME_MILLIS = 500;

    // Name of file to keep preferences
    public static final String SHARED_PREFERENCES_ID = "ViteInscrit_shared_preferences";

    // Keys of the session preferences
    public static final String SHARED_PREFERENCES_USERNAME = "user_username";
    public static final String SHARED_PREFERENCES_PASSWORD = "user_password";
    public static final String SHARED_PREFERENCES_TOKEN = "user_token";

    // Keys of the last session preferences
    public static final String SHARED_PREFERENCES_LAST_USERNAME = "last_user_username";
    public static final String SHARED_PREFERENCES_LAST_PASSWORD = "last_user_password";
    public static final String SHARED_PREFERENCES_LAST_TOKEN = "last_user_token";


    // The scroll diff limit to hide
    public static final int SCROLL_HIDE_LIMIT = 50;

    // Format strings
    public static final String INT_TO_STRING_FORMAT = "%1$03d";

    public static final String EMAIL_FORMAT = "message/rfc822";

    // Picture blurring
    public static final int BLUR_RADIUS = 10;
    public static final int BLUR_SAMPLING = 20;
    public static final int BLUR_DURATION_IN_MS = 1000;

    // Server HTTP/HTTPS param
    public static final String API_BASE_URL_PREPROD = "http://preprod.service.example";
    public static final String API_BASE_URL_PROD = "https://service.example/";
    public static final String API_BASE_URL = IS_PROD ? API_BASE_URL_PROD : API_BASE_URL_PREPROD;
    public static final int TIMEOUT_SEC = 190;

    public static final int HTTP_CODE_401 = 401;
    public static final int HTTP_CODE_403 = 403;
    public static final int HTTP_CODE_410 = 410;

    public static final Set<Integer> tokenInvalidCodes = new HashSet<>(Arrays.asList(new Integer[] {HTTP_CODE_401, HTTP_CODE_403, HTTP_CODE_410}));

}
