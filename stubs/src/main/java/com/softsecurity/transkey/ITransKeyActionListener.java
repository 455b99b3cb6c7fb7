/*
 * Stand-in for the secure keypad SDK (com.softsecurity.transkey), which no registry serves:
 * the listener told when an entry is finished (done) or given up (cancel).
 */
package com.softsecurity.transkey;

import android.content.Intent;

public interface ITransKeyActionListener {
    void cancel(Intent intent);

    void done(Intent intent);
}
