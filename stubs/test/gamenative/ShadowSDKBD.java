// Stand-in for the game's native library (not here): SDKBD's native callbacks into the game only
// record what the game receives. Registered in robolectric.properties.
package gamenative;

import com.lanvezo.sdk.mf.SDKBD;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SDKBD.class, isInAndroidSdk = false)
public class ShadowSDKBD {

    /** Each call that the game received, such as "reqBDLodin uid {...}" or "changeUserBD". */
    public static final List<String> received = new ArrayList<>();

    @Implementation
    public static void reqBDLodin(String uid, String expJson) {
        received.add("reqBDLodin " + uid + " " + expJson);
    }

    @Implementation
    public static void changeUserBD() {
        received.add("changeUserBD");
    }
}
