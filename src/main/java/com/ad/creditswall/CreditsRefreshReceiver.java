/*
 * Forwards every broadcast it receives, whatever the intent holds, to the owner's handler as
 * message 115, the code CreditsWallHandler handles by re-reading the credits total.
 */
package com.ad.creditswall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class CreditsRefreshReceiver extends BroadcastReceiver{

    final CLA owner;

    CreditsRefreshReceiver(CLA cla){
        super();
        this.owner = cla;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Message msg = owner.handler.obtainMessage();
        msg.what = 115;
        owner.handler.sendMessage(msg);
    }

}
