/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalrira.pushagent.helper.http.request;

class EmptyStub
{
}
