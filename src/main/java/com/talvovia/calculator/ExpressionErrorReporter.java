/*
 * A background thread that posts one expression and its report type as a URL-encoded form, along
 * with the app's version code and four calculation settings read from SettingsActivity. Create it
 * with the activity, type and expression, then start it. run makes a single blocking POST and does
 * not read the response.
 */
package com.talvovia.calculator;

import android.content.pm.PackageManager;

import com.talvovia.prefs.SettingsActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends an expression to the server for debugging. 
 */
class ExpressionErrorReporter extends Thread {
    final CalculatorUIActivity activity;
    private String type;
    private String expression;

    ExpressionErrorReporter(CalculatorUIActivity activity,
            String type, String expression) {
        this.activity = activity;
        this.type = type;
        this.expression = expression;
    }

    @Override
    public void run() {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("http://calc-reports.example/experror.php");
        // The version is sent as "0" when the package info lookup fails.
        String ver = "0";
        try {
            ver = String.valueOf(activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e1) {
        }
        try {
            // The capacity of 7 matches the seven fields added below.
            List<NameValuePair> nvps = new ArrayList<NameValuePair>(7);
            nvps.add(new BasicNameValuePair("type", type));
            nvps.add(new BasicNameValuePair("exp", expression));
            nvps.add(new BasicNameValuePair("version", ver));
            nvps.add(new BasicNameValuePair("apart",
                    String.valueOf(SettingsActivity.getApart())));
            nvps.add(new BasicNameValuePair("factor",
                    String.valueOf(SettingsActivity.getFactor())));
            nvps.add(new BasicNameValuePair("int_only",
                    String.valueOf(SettingsActivity.getIntOnly())));
            nvps.add(new BasicNameValuePair("trig_unit",
                    String.valueOf(SettingsActivity.getTrigUnit())));
            // Values are form-encoded as UTF-8.
            httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
            // This call blocks, which is why it runs on this thread rather than the UI thread.
            httpclient.execute(httppost);
        } catch (UnsupportedEncodingException e) {
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }
}
