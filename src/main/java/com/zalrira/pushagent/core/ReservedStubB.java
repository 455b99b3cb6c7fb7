/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.zalrira.pushagent.core;

class ReservedStubB {
}
