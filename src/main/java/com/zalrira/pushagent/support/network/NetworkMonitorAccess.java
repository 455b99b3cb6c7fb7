/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.zalrira.pushagent.support.network;

class NetworkMonitorAccess {
}
