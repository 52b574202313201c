package com.pelnetec.mbhitech.rummysahara.Constants;

import com.pelnetec.mbhitech.rummysahara.GetterSetter.MultiTable;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    // Address of the backend every request goes to (the stand-in server on this machine).
    // Not final: it is a setting, and tests point it at their own port.
    public static String BASE_URL = "http://localhost:8080/";
    public static String LOGO_URL = "http://localhost:8080/images/logo.png";
    // Replaces the ".." of an avatar path such as "../uploads/x.png".
    public static String BASE_IMAGE_URL = "http://localhost:8080";

    public static String WEBVIEW_LINK = "";
    public static String PAPPALU_WEBVIEW_LINK = "";
    public static String TOURNAMENT_WEBVIEW_LINK = "";
    public static String THREE_DECK_TOURNAMENT_WEBVIEW_LINK = "";
    public static String WEBVIEW_STATUS = "";

    public static List<MultiTable> number_of_table_joined = new ArrayList<MultiTable>();

    public static boolean is_main_page_visible = false;
    public static boolean onGameLoby = false;
    public static boolean player_left = false;
}
