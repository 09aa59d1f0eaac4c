// Stand-in for the ad and consent helper (outside code that no registry serves), in the class module
// form B4A writes: consent is not required, and a rewarded video "loads" and "plays" at once through
// the message queue; an empty ad unit id fails to load. No network.
package mkm.soft.hoopstack;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class adshelper extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mkm.soft.hoopstack.adshelper");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public String _consentstate = "";
    public boolean _rewardedready = false;
    public Object _rewardcallback = null;
    public String _rewardeventname = "";

    public String _class_globals() throws Exception {
        _consentstate = "UNKNOWN";
        _rewardedready = false;
        _rewardcallback = null;
        _rewardeventname = "";
        return "";
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    public String _getconsentstate() throws Exception {
        return _consentstate;
    }

    public Common.ResumableSubWrapper _requestconsentinformation(boolean _testmode) throws Exception {
        ResumableSub_RequestConsentInformation rsub = new ResumableSub_RequestConsentInformation(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /** Waits a turn of the queue, then consent is known to be not required; completes with true. */
    public static class ResumableSub_RequestConsentInformation extends BA.ResumableSub {
        adshelper parent;

        public ResumableSub_RequestConsentInformation(adshelper parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.Sleep(ba, this, 0);
                        return;
                    case 1:
                        state = -1;
                        parent._consentstate = "NOT_REQUIRED";
                        Common.ReturnFromResumableSub(this, true);
                        return;
                }
            }
        }
    }

    public boolean _isconsentformavailable() throws Exception {
        return false;
    }

    public Common.ResumableSubWrapper _showconsentform() throws Exception {
        ResumableSub_ShowConsentForm rsub = new ResumableSub_ShowConsentForm();
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /** There is no form to show: completes with true (delivered through the queue). */
    public static class ResumableSub_ShowConsentForm extends BA.ResumableSub {
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            state = -1;
            Common.ReturnFromResumableSub(this, true);
        }
    }

    public boolean _canrequestads() throws Exception {
        return _consentstate.equals("NOT_REQUIRED");
    }

    /** On the queue: <eventName>_ReceiveAd on the callback with the ad ready, or <eventName>_FailedToReceiveAd("3") for an empty unit id. */
    public String _loadrewardedad(final String _adunitid, Object _callback, String _eventname) throws Exception {
        _rewardcallback = _callback;
        _rewardeventname = _eventname;
        final BA target = ((B4AClass) _callback).getBA();
        final String ev = _eventname;
        BA.post(0, new Runnable() {
            public void run() {
                if (_adunitid == null || _adunitid.length() == 0) {
                    _rewardedready = false;
                    target.raiseEvent(adshelper.this, ev + "_FailedToReceiveAd", "3");
                } else {
                    _rewardedready = true;
                    target.raiseEvent(adshelper.this, ev + "_ReceiveAd");
                }
            }
        });
        return "";
    }

    public boolean _isrewardedadready() throws Exception {
        return _rewardedready;
    }

    /** On the queue: the ad is used up and <eventName>_Rewarded(item) is raised on the callback. */
    public String _showrewardedad() throws Exception {
        final BA target = ((B4AClass) _rewardcallback).getBA();
        final String ev = _rewardeventname;
        BA.post(0, new Runnable() {
            public void run() {
                _rewardedready = false;
                target.raiseEvent(adshelper.this, ev + "_Rewarded", "reward");
            }
        });
        return "";
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
