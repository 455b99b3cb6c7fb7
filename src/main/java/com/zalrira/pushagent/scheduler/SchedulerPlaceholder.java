/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalrira.pushagent.scheduler;

class SchedulerPlaceholder {
}
