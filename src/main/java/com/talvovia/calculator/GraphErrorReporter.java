/*
 * A background thread that posts the saved graph equations as a URL-encoded form. It sends the
 * app's version code, then each non-empty equation converted to readable text. The keys are eq1,
 * eq2 and so on, in slot order. run makes one blocking POST, and on failure only prints the
 * exception type.
 */
package com.talvovia.calculator;

import android.content.pm.PackageManager;

import com.talvovia.graph.GraphIO;
import com.talvovia.parser.MathParser;
import com.talvovia.view.HorizontalLayout;
import com.talvovia.view.MathLayout;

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

class GraphErrorReporter extends Thread {
    final CalculatorUIActivity activity;

    GraphErrorReporter(CalculatorUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("http://calc-reports.example/grapherror.php");
        String ver = "0";
        try {
            ver = String.valueOf(activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e1) {
        }
        // The counter advances only for non-empty equations, so keys have no gaps. For example, if
        // slots 0 and 2 hold equations and slot 1 is empty, they are sent as eq1 and eq2.
        int eqNum = 1;
        try {
            // Twice the eq_count resource slots are read; an eq_count of 5 means slots 0 to 9.
            int numEqs = 2 * activity.getResources().getInteger(IntegerResources.eq_count);
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("version", ver));
            for (int i = 0; i < numEqs; i++) {
                String eq = GraphIO.loadEquation(i, 1, activity.useResultInput);
                if (!eq.equals("")) {
                    String key = "eq" + String.valueOf(eqNum++);
                    // The stored markup is parsed with the activity's grouping size, and getText
                    // then gives the readable form that is sent.
                    HorizontalLayout layout = MathParser.parse(activity, eq,
                            MathLayout.getGroupingSize(activity.groupingMode), activity.useResultInput);
                    String exp = layout.getText();
                    nvps.add(new BasicNameValuePair(key, exp));
                }
            }
            httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
            httpclient.execute(httppost);
        } catch (UnsupportedEncodingException e) {
            // Failures are only printed to standard output; nothing is retried.
            System.out.println("UnsupportedEncodingException");
        } catch (ClientProtocolException e) {
            System.out.println("ClientProtocolException");
        } catch (IOException e) {
            System.out.println("IOException");
        }
    }
}
