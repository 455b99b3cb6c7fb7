/*
 * Shuts down the owner's store if it is non-null and does nothing otherwise.
 */
package com.zalrira.pushagent.core;

class ShutdownTask implements Runnable {
    final AgentService owner;
    ShutdownTask(AgentService owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (null != owner.store) {
            owner.store.shutdown();
        }
    }
}
