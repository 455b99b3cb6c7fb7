package com.midafen.vector.adapters;

/**
 * Messages adapter of a room page.
 */
public class VectorMessagesAdapter {

    // informed when the read marker row is displayed
    public interface ReadMarkerListener {
    }
}
