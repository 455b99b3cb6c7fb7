/*
 * Recovers strings by deriving a 32-bit key from two to four integer seeds and XORing the input
 * with that key. The decodeText methods take a String and the decodeBytes methods take a byte
 * array. Within each family the methods differ only in the key recipe and in where the input sits
 * among the parameters, so a caller must pair each input with the method and seeds it was built
 * for. Every method ends in one of the two helpers at the bottom. Each helper repeats the key's
 * four bytes across the input, reads the result as UTF-8 and returns null on any exception.
 */
package unnamed;

// Each method derives a 32-bit key from its seeds and XORs the input with that key.
public class StringDecryptor {
    /**
     * Text comes first, then two seeds; the start value is a constant minus seed1, and the last
     * step rotates left by 21 and adds seed2.
     */
    public static String decodeText1(String text, int seed1, int seed2) {
        int key = 1851646201 - seed1;
        // Each "x << a | x >>> b" with a + b = 32 rotates the key left by a bits; additions and
        // subtractions wrap on overflow, so any seed values are accepted.
        key = ((key << 18 | key >>> 14) ^ seed2) - seed1 + seed2;
        key = ((key >>> 19 | key << 13) ^ seed1) - seed2;
        key = key >>> 17 | key << 15;
        key = key >>> 23 | key << 9;
        key = (key << 24 | key >>> 8) + seed2;
        key = seed1 ^ (key << 29 | key >>> 3);
        key = (key << 31 | key >>> 1) - seed2 + seed2;
        return xorStringWithKey(text, (key << 21 | key >>> 11) + seed2);
    }

    /**
     * Seed1 comes first, then the text, then seed2; seed2 joins only in two middle rounds, and the
     * final key is seed1 XOR the key rotated right by 23.
     */
    public static String decodeText2(int seed1, String text, int seed2) {
        int key = 950867159 - seed1;
        key = key >>> 29 | key << 3;
        key = key >>> 25 | key << 7;
        key = key >>> 20 | key << 12;
        key = key << 19 | key >>> 13;
        key = ((key << 30 | key >>> 2) ^ seed1) - seed1 + seed1;
        key = (key >>> 25 | key << 7) ^ seed2;
        key = (key >>> 23 | key << 9) + seed2;
        key = key >>> 8 | key << 24;
        key = (key >>> 26 | key << 6) ^ seed1;
        key = (key >>> 24 | key << 8) - seed1 - seed1;
        key = (key >>> 21 | key << 11) + seed1;
        return xorStringWithKey(text, seed1 ^ (key >>> 23 | key << 9));
    }

    /**
     * Both seeds precede the text; the start value depends on seed2 alone, and seed1 enters at the
     * first round.
     */
    public static String decodeText3(int seed1, int seed2, String text) {
        int key = 464159744 - seed2;
        // Additive operators bind tighter than ^, so this evaluates as ((rotation - seed2 - seed1)
        // ^ seed1) ^ seed1; regrouping terms would change the key.
        key = (key << 26 | key >>> 6) - seed2 - seed1 ^ seed1 ^ seed1;
        key = key >>> 27 | key << 5;
        key = (key << 21 | key >>> 11) + seed2 + seed2;
        key = key << 23 | key >>> 9;
        key = key >>> 23 | key << 9;
        key = ((key << 24 | key >>> 8) ^ seed2) + seed2;
        // Evaluated as (rotated key + seed1) ^ seed2, for the same precedence reason.
        return xorStringWithKey(text, (key >>> 26 | key << 6) + seed1 ^ seed2);
    }

    /**
     * Text first, then three seeds; seed2 and seed3 both offset the starting constant.
     */
    public static String decodeText4(String text, int seed1, int seed2, int seed3) {
        int key = -1760917067 + seed2 + seed3;
        key = (key << 30 | key >>> 2) + seed3;
        key = (key >>> 24 | key << 8) ^ seed1;
        key = (key << 22 | key >>> 10) - seed1;
        key = (key << 21 | key >>> 11) ^ seed2;
        key = (key >>> 22 | key << 10) - seed3 ^ seed1;
        key = (key >>> 19 | key << 13) - seed3 - seed3;
        // Groups as seed1 ^ (((seed3 ^ rotation ^ seed1) - seed1) - seed2), since the subtractions
        // bind before the outer XOR.
        return xorStringWithKey(text, seed1 ^ (seed3 ^ (key << 31 | key >>> 1) ^ seed1) - seed1 - seed2);
    }

    /**
     * Seed1, then the text, then seed2 and seed3.
     */
    public static String decodeText5(int seed1, String text, int seed2, int seed3) {
        int key = 528165012 + seed2 - seed2 + seed3;
        key = key << 30 | key >>> 2;
        key = key >>> 23 | key << 9;
        key = key >>> 20 | key << 12;
        key = (key >>> 22 | key << 10) - seed3;
        key = key << 20 | key >>> 12;
        key = ((key >>> 26 | key << 6) ^ seed2) - seed3;
        // The whole chain from the rotation through "+ seed1" is summed before being XORed with
        // seed1, and seed2 is added afterwards.
        key = (seed1 ^ (key << 25 | key >>> 7) - seed1 + seed3 - seed2 + seed1) + seed2;
        key = key >>> 31 | key << 1;
        return xorStringWithKey(text, key >>> 29 | key << 3);
    }

    /**
     * The text is the third of four parameters; the start value mixes all three seeds in one
     * expression.
     */
    public static String decodeText6(int seed1, int seed2, String text, int seed3) {
        int key = (0x5413a83a ^ seed1 ^ seed2) + seed3 + seed3;
        key = ((key >>> 24 | key << 8) ^ seed2) - seed3 - seed1;
        key = (key << 31 | key >>> 1) - seed3 ^ seed3 ^ seed1;
        key = (seed1 ^ (key >>> 22 | key << 10) - seed2) + seed3;
        key = key >>> 18 | key << 14;
        return xorStringWithKey(text, key >>> 25 | key << 7);
    }

    /**
     * The text is the last parameter; seed1 enters only once, in the middle of the rounds.
     */
    public static String decodeText7(int seed1, int seed2, int seed3, String text) {
        int key = ((0x1f3f1d95 ^ seed3) + seed3 ^ seed2) - seed2;
        key = key << 17 | key >>> 15;
        key = key >>> 22 | key << 10;
        key = ((key << 20 | key >>> 12) + seed3 ^ seed2) + seed2;
        key = key << 6 | key >>> 26;
        key = (key << 20 | key >>> 12) - seed1;
        key = key >>> 14 | key << 18;
        // Java masks int shift counts to 0–31, so shifting by 32 and by 0 both leave the key as it
        // was.
        key = key >>> 32 | key << 0;
        key = key << 23 | key >>> 9;
        key = (key << 26 | key >>> 6) ^ seed3;
        key = key << 21 | key >>> 11;
        key = (key << 26 | key >>> 6) ^ seed3;
        key = key >>> 25 | key << 7;
        key = key << 29 | key >>> 3;
        return xorStringWithKey(text, key << 28 | key >>> 4);
    }

    /**
     * Text first, then four seeds; seed4 and seed1 both lower the starting constant.
     */
    public static String decodeText8(String text, int seed1, int seed2, int seed3, int seed4) {
        int key = -525779104 - seed4 - seed1;
        key = (key << 32 | key >>> 0) - seed2 - seed4 + seed3 - seed1;
        key = (key >>> 21 | key << 11) + seed4 - seed3;
        key = key >>> 22 | key << 10;
        key = key >>> 26 | key << 6;
        key = key << 27 | key >>> 5;
        key = ((key << 30 | key >>> 2) ^ seed3) + seed1;
        // The last expression regroups as (((rotation - seed1 - seed2 + seed4) ^ seed2) - seed2 +
        // seed1 - seed4 + seed3).
        return xorStringWithKey(text, ((key >>> 31 | key << 1) - seed1 - seed2 + seed4 ^ seed2) - seed2 + seed1 - seed4 + seed3);
    }

    /**
     * Seed1, then the text, then three seeds; the start value subtracts seed1, seed2 and seed4.
     */
    public static String decodeText9(int seed1, String text, int seed2, int seed3, int seed4) {
        int key = 1645604389 - seed1 - seed2 - seed4;
        key = key << 28 | key >>> 4;
        key = (key << 17 | key >>> 15) - seed4;
        key = (key >>> 26 | key << 6) + seed4 - seed2;
        key = key << 2 | key >>> 30;
        key = (key << 23 | key >>> 9) ^ seed3;
        key = key << 19 | key >>> 13;
        key = (key >>> 24 | key << 8) - seed2 - seed1 + seed2 + seed3;
        // A right rotation by 15 followed by a left rotation by 17 nets a left rotation by 2 bits.
        key = key >>> 15 | key << 17;
        key = key << 17 | key >>> 15;
        key = key << 32 | key >>> 0;
        key = seed1 ^ (key >>> 19 | key << 13);
        key = (key >>> 25 | key << 7) + seed3 - seed3 - seed3;
        return xorStringWithKey(text, key >>> 30 | key << 2);
    }

    /**
     * Two seeds, the text, then two more; seed2 and seed3 first appear in the fourth step.
     */
    public static String decodeText10(int seed1, int seed2, String text, int seed3, int seed4) {
        int key = 0x148b40e9 ^ seed1;
        key = (key >>> 26 | key << 6) - seed1 + seed4 ^ seed4;
        key = key << 25 | key >>> 7;
        key = (((seed2 ^ ((key >>> 27 | key << 5) ^ seed1 ^ seed1)) - seed1 ^ seed4) - seed3 ^ seed1) + seed3;
        key = (key << 28 | key >>> 4) + seed3;
        key = (key << 25 | key >>> 7) - seed4;
        // These seven right rotations total 28+19+29+28+19+22+28 = 173 bits, which equals a single
        // right rotation by 13 (173 mod 32).
        key = key >>> 28 | key << 4;
        key = key >>> 19 | key << 13;
        key = key >>> 29 | key << 3;
        key = key >>> 28 | key << 4;
        key = key >>> 19 | key << 13;
        key = key >>> 22 | key << 10;
        key = key >>> 28 | key << 4;
        key = (key >>> 30 | key << 2) - seed4;
        return xorStringWithKey(text, (key << 21 | key >>> 11) - seed1);
    }

    /**
     * Three seeds, the text, then a fourth seed; seed4 is subtracted three times in the start
     * value.
     */
    public static String decodeText11(int seed1, int seed2, int seed3, String text, int seed4) {
        int key = (0xd10bd19f ^ seed2) - seed4 + seed2 - seed4 - seed4 - seed1;
        key = key >>> 21 | key << 11;
        key = seed2 ^ (key << 19 | key >>> 13);
        key = (key << 18 | key >>> 14) + seed4;
        key = (key << 24 | key >>> 8) - seed3 ^ seed1;
        key = (key << 20 | key >>> 12) + seed1;
        key = (key << 7 | key >>> 25) + seed3 + seed4;
        key = key >>> 28 | key << 4;
        key = key >>> 17 | key << 15;
        return xorStringWithKey(text, key << 20 | key >>> 12);
    }

    /**
     * All four seed parameters come before the text; seed2 is used once, in the first round.
     */
    public static String decodeText12(int seed1, int seed2, int seed3, int seed4, String text) {
        int key = -1701484444 + seed1;
        key = (key << 21 | key >>> 11) - seed3 - seed2 ^ seed1;
        key = (key >>> 19 | key << 13) - seed1 ^ seed1;
        key = key >>> 18 | key << 14;
        key = key >>> 28 | key << 4;
        key = key << 25 | key >>> 7;
        key = (key >>> 19 | key << 13) - seed3;
        key = key << 19 | key >>> 13;
        key = key >>> 27 | key << 5;
        key = (key >>> 29 | key << 3) + seed1;
        return xorStringWithKey(text, key << 12 | key >>> 20);
    }

    //Decode and decrypt with XOR only

    public static String decodeBytes1(byte[] data, int seed1, int seed2) {
        // The byte variants mirror the text ones but pass the caller's array to xorBytesWithKey,
        // which overwrites it with the decoded bytes.
        int key = 1793683923 + seed2;
        key = (key >>> 26 | key << 6) + seed1 ^ seed2;
        key = key >>> 21 | key << 11;
        key = key >>> 28 | key << 4;
        key = (key >>> 21 | key << 11) - seed1;
        key = (key >>> 27 | key << 5) + seed2 - seed1;
        key = (key >>> 27 | key << 5) + seed2;
        key = seed1 ^ (key << 31 | key >>> 1);
        key = key << 29 | key >>> 3;
        key = (key << 26 | key >>> 6) + seed2 + seed2;
        key = key >>> 29 | key << 3;
        return xorBytesWithKey(data, key >>> 26 | key << 6);
    }

    public static String decodeBytes2(int seed1, byte[] data, int seed2) {
        // Seed1, then the data, then seed2.
        int key = 1145062183 + seed1 - seed1 ^ seed1;
        key = (key << 21 | key >>> 11) + seed2 ^ seed2;
        key = ((key >>> 17 | key << 15) + seed1 + seed2 - seed1 ^ seed2) + seed1 + seed1 - seed2 ^ seed2;
        key = key << 23 | key >>> 9;
        key = (key >>> 26 | key << 6) - seed2;
        return xorBytesWithKey(data, (key >>> 31 | key << 1) + seed2);
    }

    public static String decodeBytes3(int seed1, int seed2, byte[] data) {
        // The start value adds seed2 and subtracts seed1 from the constant.
        int key = -224195887 + seed2 - seed1;
        key = key << 24 | key >>> 8;
        key = key >>> 32 | key << 0;
        key = (key << 20 | key >>> 12) - seed2;
        key = (((key >>> 29 | key << 3) ^ seed1) - seed1 + seed2 + seed2 + seed1 ^ seed1) + seed1 ^ seed1;
        key = ((key << 28 | key >>> 4) ^ seed1) - seed2;
        key = (key >>> 17 | key << 15) - seed2;
        key = (key << 22 | key >>> 10) ^ seed2;
        key = (key >>> 31 | key << 1) + seed2;
        return xorBytesWithKey(data, ((key << 27 | key >>> 5) ^ seed2) - seed2 - seed1);
    }

    public static String decodeBytes4(byte[] data, int seed1, int seed2, int seed3) {
        // Data first, then three seeds; seed2 joins only in the fourth step.
        int key = (727557263 - seed3 ^ seed1) - seed1 ^ seed3 ^ seed3;
        key = ((key << 23 | key >>> 9) ^ seed1) + seed1 - seed1;
        key = (key << 22 | key >>> 10) ^ seed1;
        key = seed2 ^ (key << 18 | key >>> 14);
        key = (key << 21 | key >>> 11) + seed1;
        key = (key >>> 18 | key << 14) + seed1 + seed3;
        return xorBytesWithKey(data, (key << 17 | key >>> 15) - seed1);
    }

    public static String decodeBytes5(int seed1, byte[] data, int seed2, int seed3) {
        // Seed1, then the data, then two seeds; seed1 is added twice after the XOR.
        int key = (0xa638d5c ^ seed1) - seed2 + seed3 + seed1 + seed1;
        key = key << 17 | key >>> 15;
        key = key >>> 26 | key << 6;
        key = seed1 ^ (((key << 30 | key >>> 2) ^ seed3) - seed1 ^ seed3);
        key = key >>> 31 | key << 1;
        key = key >>> 20 | key << 12;
        key = ((key << 25 | key >>> 7) ^ seed2 ^ seed3) - seed2;
        key = key >>> 29 | key << 3;
        key = key >>> 18 | key << 14;
        return xorBytesWithKey(data, key << 31 | key >>> 1);
    }

    public static String decodeBytes6(int seed1, int seed2, byte[] data, int seed3) {
        // Two seeds, the data, then a third seed; the final rotation left by 15 yields the key.
        int key = (-1521289157 - seed2 + seed2 ^ seed2 ^ seed1) - seed1;
        key = (key >>> 26 | key << 6) ^ seed3;
        key = key << 30 | key >>> 2;
        key = (key >>> 24 | key << 8) - seed2 + seed1;
        key = (((key >>> 26 | key << 6) ^ seed2) - seed3 + seed3 ^ seed2) - seed1 + seed3 + seed3 - seed2 - seed2;
        return xorBytesWithKey(data, key << 15 | key >>> 17);
    }

    public static String decodeBytes7(int seed1, int seed2, int seed3, byte[] data) {
        // Three seeds precede the data; seed3 is added twice into the start value.
        int key = 1435235375 + seed3 + seed3 + seed2;
        key = key >>> 32 | key << 0;
        key = key << 29 | key >>> 3;
        key = ((key << 17 | key >>> 15) + seed3 - seed3 ^ seed1) - seed2;
        key = ((key >>> 31 | key << 1) - seed1 - seed3 + seed1 ^ seed1 ^ seed2) + seed1 + seed3;
        key = (key << 2 | key >>> 30) - seed2;
        key = key >>> 23 | key << 9;
        key = key << 32 | key >>> 0;
        return xorBytesWithKey(data, (key << 20 | key >>> 12) - seed2);
    }

    public static String decodeBytes8(byte[] data, int seed1, int seed2, int seed3, int seed4) {
        // Data first, then four seeds, all of which shift the starting constant.
        int key = 1952626730 - seed2 + seed3 + seed1 - seed4;
        key = key >>> 32 | key << 0;
        key = key << 18 | key >>> 14;
        key = key >>> 28 | key << 4;
        key = key >>> 31 | key << 1;
        key = (seed2 ^ ((seed4 ^ (key << 22 | key >>> 10) + seed1) - seed2 ^ seed3) ^ seed1) + seed1;
        key = key << 32 | key >>> 0;
        return xorBytesWithKey(data, (key << 17 | key >>> 15) - seed3 - seed1);
    }

    public static String decodeBytes9(int seed1, byte[] data, int seed2, int seed3, int seed4) {
        // Seed1, the data, then three seeds; the start value depends on seed3 alone.
        int key = 1329526500 + seed3;
        key = key << 31 | key >>> 1;
        key = (key >>> 28 | key << 4) - seed3 ^ seed4;
        key = (key << 31 | key >>> 1) + seed3;
        key = key >>> 11 | key << 21;
        key = key >>> 27 | key << 5;
        key = (((key >>> 23 | key << 9) ^ seed2) + seed2 ^ seed4) + seed1 + seed2;
        key = key >>> 7 | key << 25;
        return xorBytesWithKey(data, key >>> 30 | key << 2);
    }

    public static String decodeBytes10(int seed1, int seed2, byte[] data, int seed3, int seed4) {
        // Two seeds, the data, then two more; the start value XORs the constant with seed2 only.
        int key = 0x6d4feb3c ^ seed2;
        key = key >>> 30 | key << 2;
        key = key << 31 | key >>> 1;
        key = ((key << 27 | key >>> 5) ^ seed2) - seed3 + seed1 - seed1;
        key = ((key << 25 | key >>> 7) ^ seed1) + seed2 + seed2;
        key = (key >>> 27 | key << 5) - seed2;
        key = (key << 24 | key >>> 8) + seed1 - seed1 ^ seed3;
        key = (key << 29 | key >>> 3) - seed2 ^ seed3;
        return xorBytesWithKey(data, key << 30 | key >>> 2);
    }

    public static String decodeBytes11(int seed1, int seed2, int seed3, byte[] data, int seed4) {
        // Three seeds, the data, then seed4, which is subtracted once, in the second step.
        int key = (-1320699275 + seed3 - seed1 ^ seed2) + seed2 + seed2;
        key = ((key >>> 31 | key << 1) - seed2 - seed2 ^ seed1 ^ seed3) - seed1 - seed4;
        key = (key >>> 14 | key << 18) ^ seed2;
        key = (key >>> 26 | key << 6) + seed2;
        key = (key << 2 | key >>> 30) - seed3;
        key = key << 20 | key >>> 12;
        return xorBytesWithKey(data, (key >>> 30 | key << 2) + seed3 + seed1);
    }

    public static String decodeBytes12(int seed1, int seed2, int seed3, int seed4, byte[] data) {
        // Four seeds, then the data; the last step is a zero rotation, so the key from the
        // previous line is passed on unchanged.
        int key = (0x9a21301a ^ seed1) + seed4 ^ seed1;
        key = ((key >>> 28 | key << 4) ^ seed2) - seed2;
        key = (key >>> 17 | key << 15) - seed2 - seed4 - seed4 ^ seed2;
        key = (key << 25 | key >>> 7) + seed2 - seed1 + seed4 ^ seed4;
        key = (key >>> 31 | key << 1) - seed3 + seed3;
        return xorBytesWithKey(data, key << 32 | key >>> 0);
    }


    public static String xorStringWithKey(String paramString, int paramInt) {
        // The key is split little-endian: for 0x11223344 the bytes are 0x44, 0x33, 0x22, 0x11, and
        // the & 0xFF mask keeps the sign extension of >> out.
        byte[] arrayOfByte = new byte[4];
        arrayOfByte[0] = (byte) (paramInt & 0xFF);
        arrayOfByte[1] = (byte) (paramInt >> 8 & 0xFF);
        arrayOfByte[2] = (byte) (paramInt >> 16 & 0xFF);
        arrayOfByte[3] = (byte) (paramInt >> 24 & 0xFF);
        try {
            // ISO-8859-1 encodes each char up to U+00FF as exactly one byte, so byte i matches
            // char i; higher chars become '?' before the XOR.
            byte[] arrayOfByte1 = paramString.getBytes("ISO-8859-1");
            for (int i = 0; i < arrayOfByte1.length; i++) {
                // Byte i uses key byte i % 4, so the pattern repeats every four bytes; byte 5, for
                // example, uses key byte 1.
                arrayOfByte1[i] = (byte) (arrayOfByte1[i] ^ arrayOfByte[i % 4]);
            }
            // Reading the XORed bytes as UTF-8 can give fewer chars than the input had, and
            // malformed sequences become replacement chars rather than an error.
            return new String(arrayOfByte1, "UTF-8");
        } catch (Exception exception) {
            // A null text throws inside getBytes and ends up here, so the caller receives null
            // instead of an exception.
            return null;
        }
    }
    public static String xorBytesWithKey(byte[] paramArrayOfbyte, int paramInt) {
        byte[] arrayOfByte = new byte[4];
        arrayOfByte[0] = (byte) (paramInt & 0xFF);
        arrayOfByte[1] = (byte) (paramInt >> 8 & 0xFF);
        arrayOfByte[2] = (byte) (paramInt >> 16 & 0xFF);
        arrayOfByte[3] = (byte) (paramInt >> 24 & 0xFF);
        try {
            for (int i = 0; i < paramArrayOfbyte.length; i++) {
                // The caller's array is changed in place; applying the same key a second time
                // restores the original bytes, since XOR undoes itself.
                paramArrayOfbyte[i] = (byte) (paramArrayOfbyte[i] ^ arrayOfByte[i % 4]);
            }
            return new String(paramArrayOfbyte, "UTF-8");
        } catch (Exception exception) {
            // A null array fails at its length check and returns null here as well.
            return null;
        }
    }
}
