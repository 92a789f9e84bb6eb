/*
 * Stand-in for the Adad ad SDK, which no registry here serves: it shows no ads, and the test mode
 * that the app sets changes nothing.
 */
package ir.adad;

public class Adad {
    public static void setTestMode(boolean testMode) {
    }
}
