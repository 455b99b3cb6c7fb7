// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the push rule an event fulfils.
package org.matrix.androidsdk.rest.model.bingrules;

public class BingRule {
    public static final String RULE_ID_MESSAGE = ".m.rule.message";

    public String ruleId;

    public BingRule(String ruleId) {
        this.ruleId = ruleId;
    }
}
