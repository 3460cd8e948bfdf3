// Plain stand-in for Mob's MobSDK (ShareSDK), an outside service that no registry here serves;
// only the member this app calls. Sharing here goes through Android's share sheet (see
// cn.sharesdk.onekeyshare.OnekeyShare), which needs no set-up.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private MobSDK() {
    }

    /** Keeps nothing: there is no outside service to register with. */
    public static void init(Context context) {
    }
}
