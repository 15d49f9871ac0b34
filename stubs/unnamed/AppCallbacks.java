package unnamed;

/**
 * Stand-in for the ad SDK's callback interface (the real SDK is an ad service and is not
 * rebuilt): the calls that the SDK makes into the MIDlet.
 */
public interface AppCallbacks
{
    public void constructorMainApp();

    public void startMainApp();

    public void resumeMainApp();

    public void destroyApp(boolean unconditional);
}
