// Stand-in for the AdMob library's ad wrappers (outside code that no registry serves): a banner that
// shows as a plain coloured bar, an interstitial and the ads start-up, all answering through the
// main looper's message queue. No network.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
    public void Initialize2(BA ba, String eventName, String adUnitId, Object adSize) {
        View v = new View(ba.context);
        v.setBackgroundColor(Color.DKGRAY);
        innerInitialize(ba, "", v);
    }

    /** The bar shows a lighter shade once its ad has "loaded", on the queue. */
    public void LoadAd() {
        BA.post(0, new Runnable() {
            public void run() {
                getObject().setBackgroundColor(Color.GRAY);
            }
        });
    }

    public static class InterstitialAdWrapper {
        private BA ba;
        private String eventName;
        private boolean ready;

        public void Initialize(BA ba, String eventName, String adUnitId) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase();
            ready = false;
        }

        public boolean IsInitialized() {
            return ba != null;
        }

        public boolean getReady() {
            return ready;
        }

        public void LoadAd(BA ba) {
            BA.post(0, new Runnable() {
                public void run() {
                    ready = true;
                }
            });
        }

        /** Closes at once: on the queue it is used up and raises <eventName>_adclosed. */
        public void Show(BA ba) {
            BA.post(0, new Runnable() {
                public void run() {
                    ready = false;
                    InterstitialAdWrapper.this.ba.raiseEvent(InterstitialAdWrapper.this, eventName + "_adclosed");
                }
            });
        }
    }

    public static class MobileAdsWrapper {
        /** Returns itself, the sender of mobileads_ready, which is raised on the queue. */
        public Object Initialize(BA ba) {
            ba.raiseEventFromUI(this, "mobileads_ready");
            return this;
        }
    }
}
