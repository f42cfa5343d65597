/*
 * Broadcast receiver whose onReceive throws UnsupportedOperationException for every intent it
 * receives.
 */
package miho.ezfit.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EZFit_Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    throw new UnsupportedOperationException("Not yet implemented");
    }
}
