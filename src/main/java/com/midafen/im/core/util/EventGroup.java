package com.midafen.im.core.util;

import org.matrix.androidsdk.rest.model.Event;

/**
 * An event that stands for a group of events in a message list.
 */
public class EventGroup extends Event {
}
