// Stand-in for the ad SDK's consent manager (the SDK is served by no registry). No ads are served, so
// no consent is gathered: init and check do nothing, and the listener is never called.
package consent;

import android.content.Context;

public class ConsentManager {
    private static final ConsentManager INSTANCE = new ConsentManager();

    public interface ConsentListener {
        void onResult(ConsentResult consentResult, Exception exc);
    }

    public static final class ConsentResult {
    }

    private ConsentManager() {
    }

    public static void init(Context context) {
    }

    public static ConsentManager getInstance(Context context) {
        return INSTANCE;
    }

    public void check(ConsentListener listener) {
    }
}
