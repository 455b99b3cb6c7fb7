package com.midafen.vector.view;

/**
 * The notification area of a room page and the states it shows.
 */
public class NotificationAreaView {

    public abstract static class State {

        // nothing to show
        public static final class Default extends State {
            /**
             * The single shared instance; the class has no fields.
             */
            public static final Default INSTANCE = new Default();
        }
    }
}
