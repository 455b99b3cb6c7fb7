/*
 * Stand-in for the secure keypad SDK (com.softsecurity.transkey), which no registry serves:
 * the listener told of each key: 0 = a character, 1 = backspace, 2 = all cleared.
 */
package com.softsecurity.transkey;

public interface ITransKeyActionListenerEx {
    void input(int type);
}
