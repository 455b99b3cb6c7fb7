package com.zalrira.pushagent.support.deviceid;

/**
 * Symbols and clock state of DeviceIdGenerator. The first symbol is not a hex digit, so every hex
 * digit of an id maps to an index of at least 1 in the scramble.
 */
class DeviceIdConfig {
    private static final DeviceIdConfig INSTANCE = new DeviceIdConfig();

    final String[] codes = "GHJKMNPQRSTVWXYZ0123456789abcdefghijkmnpqrstuvwxyz".split("");
    /**
     * The same array as codes, not a copy; a change to either shows in both.
     */
    final String[] alphabet = codes;
    /** Keeps the time token within seven symbols. */
    final long modulus = (long) Math.pow(codes.length, 6);
    long lastTime;

    static DeviceIdConfig getInstance() {
        return INSTANCE;
    }
}
