// Stand-in for the ad SDK's AdError (the SDK is served by no registry); the one class that the app's
// admodel/admodels/adtypes/ads.model imports point at. Carries a message only.
package ads.model;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
