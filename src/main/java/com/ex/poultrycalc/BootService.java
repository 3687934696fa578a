/*
 * Opens the commercial broiler input screen when a package-added or package-replaced broadcast
 * arrives; any other action is ignored.
 */
package com.ex.poultrycalc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            Intent dialogIntent = new Intent();
            dialogIntent.setClass(context, CommercialBroiler_Input.class);
            // A receiver's context is not an activity, so starting an activity from it needs the
            // new-task flag.
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
        }
        else if(intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")){
            Intent dialogIntent = new Intent();
            dialogIntent.setClass(context, CommercialBroiler_Input.class);
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
        }
    }
}
