// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): only the type of a
// .well-known discovery result is used (as a cache value type), no discovery is made.
package org.matrix.androidsdk.login;

public class AutoDiscovery {
    public static class DiscoveredClientConfig {
    }
}
