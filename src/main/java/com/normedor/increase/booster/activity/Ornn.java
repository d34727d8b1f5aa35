/*
 * Wraps an ad SDK's start-up and ad calls in static helpers. Either init or initF starts
 * rGkNqWNNzkmox and then initializes App with team8 and the key fields. When the request finishes,
 * the callback loads the "start_app" ad and shows an empty progress dialog, kept in the static
 * progressDialog so that dimesssDialog can dismiss it later. loadAd and showAd catch every
 * exception and only print it, so ad failures never reach the caller.
 */
package com.normedor.increase.booster.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import hhADB.Pqpb.AdConfig;
import hhADB.Pqpb.App;
import hhADB.Pqpb.RequestListener;

import nrSOKx.slwG.rGkNqWNNzkmox;

public class Ornn {

    public static String fb_Id = "YOUR_FIREBASE_APP_ID";
    public static String fb_Key = "YOUR_FIREBASE_API_KEY";
    public static String fl_Id = "YOUR_FLURRY_API_KEY";
    public static int team8 = 81;
    public static ProgressDialog progressDialog;

    public static void init(final Activity activity) {
        rGkNqWNNzkmox.start(activity);
        App.init(team8, activity, fl_Id, fb_Id, fb_Key,
                new RequestListener() {
                    public void onFinish(int i, String s) {
                        System.out.println("Messagee: " + s);
                        loadAd(activity, "start_app");
                        try {
                            progressDialog = ProgressDialog.show(activity, "", "");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static void initF(final Activity activity) {
        rGkNqWNNzkmox.start(activity);
        App.fInit(team8,
                activity,
                fl_Id,
                new RequestListener() {
                    @Override
                    public void onFinish(int status, String message) {
                        Log.e("vl8", "status = " + status + " message =  " + message);
                        // Any status other than 1 installs default settings for the "start_app"
                        // slot before the load below, so that load runs against those defaults.
                        if (status != 1) {
                            AdConfig.setDefaultAds(activity, "start_app", "admob", "YOUR_ADMOB_AD_UNIT_ID", 1, 1, 0, 0, 0, 0);
                        }
                        loadAd(activity, "start_app");
                        // The try keeps a failure to show the dialog, such as when the activity
                        // has already finished, from escaping the callback.
                        try {
                            progressDialog = ProgressDialog.show(activity, "", "");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static void dimesssDialog() {
        try {
            // Before either callback has run, the field is null. The resulting exception is caught
            // and printed like any other.
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadAd(Activity activity, String adName) {
        try {
            AdConfig.loadAds(adName, activity);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Messagee: " + "Exception : " + e.getMessage());
        }
    }

    public static void showAd(Activity activity, String adName) {
        try {
            AdConfig.showAds(adName, activity);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Messagee: " + "Exception : " + e.getMessage());
        }
    }
}
