package com.drabelia.viteinscrit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drabelia.viteinscrit.activities.ScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (see README), not a test: the registration server stand-in, then the manifest's
 * launcher screen under Robolectric, pointed at that server, then the steps given in -Dsteps, each
 * followed by what the screen shows. Steps, separated by ';':
 * type ID TEXT | click ID | tap TEXT | row LIST_ID POSITION [ID] | scan TICKET | back
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws ClassNotFoundException {
        AppDriver app = new AppDriver();
        System.out.println("Registration server stand-in on " + AppDriver.server().baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        app.start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        System.out.println(app.screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            switch (words[0]) {
                case "type":
                    app.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "click":
                    app.click(words[1]);
                    break;
                case "tap":
                    app.tap(step.trim().substring(4));
                    break;
                case "row":
                    String[] row = words[2].split(" ");
                    app.clickRow(words[1], Integer.parseInt(row[0]), row.length > 1 ? row[1] : null);
                    break;
                case "scan":
                    ((ScanActivity) app.top()).handleResult(new Result(step.trim().substring(5), null, null, BarcodeFormat.QR_CODE));
                    app.settle();
                    break;
                case "back":
                    app.top().onBackPressed();
                    app.settle();
                    break;
                default:
                    continue;
            }
            System.out.println("> " + step.trim() + "\n" + app.screen());
        }
    }
}
