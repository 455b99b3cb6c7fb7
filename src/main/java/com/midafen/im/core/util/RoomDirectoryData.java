package com.midafen.im.core.util;

import java.io.Serializable;

/**
 * A room directory selected on the home screen (kept in the fragment's saved state).
 */
public class RoomDirectoryData implements Serializable {
}
