/*
 * Empty package-private class with no members or behaviour.
 */
package com.zalrira.pushagent.helper.http;

class PHHttpStub {
	
}
