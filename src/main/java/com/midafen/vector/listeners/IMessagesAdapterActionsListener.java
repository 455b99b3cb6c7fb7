package com.midafen.vector.listeners;

/**
 * Actions of a messages adapter reported to its fragment.
 */
public interface IMessagesAdapterActionsListener {

    // the list asked for rows it does not have
    void onInvalidIndexes();
}
