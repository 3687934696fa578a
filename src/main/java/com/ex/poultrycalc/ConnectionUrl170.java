/*
 * Handles one request on the service's worker thread. It posts a JSON array holding "No data" to
 * the PoultryTest endpoint and keeps the first element of the JSON array reply. It then sends
 * "result##baseUrl" under "Result" to the Messenger passed as "handler1". On an exception, result
 * keeps whatever it held, initially "FAIL".
 */
package com.ex.poultrycalc;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.json.JSONArray;

public class ConnectionUrl170 extends IntentService {

    String url,url1,finalResult;
    String result = "FAIL";
    Messenger messenger;
    Message msg;


    public ConnectionUrl170() {
        super("myintentservice");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {

            // The poultrycalc.server system property overrides the base URL, which needs a
            // trailing slash because endpoint names are appended directly.
            url = System.getProperty("poultrycalc.server", "http://203.0.113.10:8080/A-PoultryCalculator/");

            messenger = (Messenger) intent.getExtras().get("handler1");
            msg = Message.obtain();


            url1 = url + "PoultryTest";

            JSONArray ja_imei = new JSONArray();
            ja_imei.put("No data");

            ConnectionHttpUrl obj = new ConnectionHttpUrl();
            // get() blocks this worker thread until the posting task returns the raw reply text.
            result = obj.new doPostRequest(ja_imei, null).execute(url1).get();

            JSONArray jsonArray = new JSONArray(result);
            result = jsonArray.getString(0);

            finalResult = result + "##" + url;

        } catch (Exception e) {
            finalResult = result + "##" + url;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Result", finalResult);
        msg.setData(bundle);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
