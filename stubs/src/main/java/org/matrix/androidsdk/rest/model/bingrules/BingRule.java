// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the push rule an event fulfils.
package org.matrix.androidsdk.rest.model.bingrules;

public class BingRule {
}
