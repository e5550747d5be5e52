package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads service, which is not rebuilt here: the part shared by the
 * interstitial and the rewarded video. A load answers later on the main looper, loaded when the
 * device reports a connected network and failed with ERROR_CODE_NETWORK_ERROR otherwise; a loaded
 * ad is shown as a plain dialog over the activity, and closing the dialog closes the ad.
 */
public abstract class StubAd {
    private final Context context;
    protected final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    protected StubAd(Context context) {
        this.context = context;
    }

    protected void load() {
        main.post(new Runnable() {
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                loaded = network != null && network.isConnected();
                if (loaded) {
                    onLoaded();
                } else {
                    onFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        TextView word = new TextView(context);
        word.setText("Ad");
        Dialog screen = new Dialog(context);
        screen.setContentView(word);
        screen.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                onClosed();
            }
        });
        screen.show();
        onOpened(screen);
    }

    protected abstract void onLoaded();

    protected abstract void onFailedToLoad(int errorCode);

    protected abstract void onOpened(Dialog screen);

    protected abstract void onClosed();
}
