/*
 * Builds device identifier strings through a lazily created singleton. generateId joins a random
 * UUID, a time token and an MD5 hex digest of device data, strips separator characters, keeps at
 * most 58 characters and hands them to scrambleCode, which inserts six characters from the codes
 * table. The alphabet, codes and modulus come from the DeviceIdConfig instance, whose lastTime is
 * also written on every call.
 */
package com.zalrira.pushagent.support.deviceid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.zalrira.pushagent.agent.NTPAgent;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DeviceIdGenerator {
    private DeviceIdConfig encoder;

    /**
     * 私有化构造函数
     */
    private DeviceIdGenerator() {
        encoder = DeviceIdConfig.getInstance();
    }

    /**
     * 获取唯一实例
     * @return DeviceIdGenerator
     */
    public static DeviceIdGenerator getInstance() {
        // The holder class is initialized on first access, so the instance is built lazily and
        // only once, without explicit locking.
        return InstanceHolder.INSTANCE;
    }

    /**
     * 编码数字到指定格式
     *
     * @param number 需要编码的数字
     * @return 编码后的字符串
     */
    private String encodeNumber(long number) {
        StringBuffer stringBuffer = new StringBuffer();
        int length = encoder.alphabet.length;

        // A value from 0 to the alphabet length gives one symbol at index value-1, with 0 wrapping
        // to the last symbol, so 0 and length both give the last symbol. Larger values emit
        // symbols from the right by remainder, then one leading symbol from what is left. Example
        // with a 10-symbol alphabet and 25: remainder 5 gives alphabet[5], quotient 2 gives
        // alphabet[1], result alphabet[1]alphabet[5].
        if (number < length || number == length) {
            long index = (number == 0) ? encoder.alphabet.length : number;
            stringBuffer.insert(0, encoder.alphabet[(int) (index - 1)]);
        } else {
            // 根据字母表长度进行编码
            while (number > length) {
                long mod = number % length;
                number = number / length;
                stringBuffer.insert(0, encoder.alphabet[(int) mod]);
            }

            long index = (number == 0) ? encoder.alphabet.length : number;
            stringBuffer.insert(0, encoder.alphabet[(int) (index - 1)]);
        }

        return stringBuffer.toString();
    }

    /**
     * 编码
     *
     * @param str 编码前的字符串
     * @return 编码后的字符串
     */
    private String scrambleCode(String str) {
        // 用于获取重建列表的位置集合
        int[] positions = {8, 12, 16, 20, 32, 39, 58};

        // 存储字母表与位置索引的映射关系
        Map<String, Integer> indexMap = new HashMap<>();
        // Lookups below use one-character substrings, so only one-character entries can match; a
        // repeated entry keeps its last position.
        for (int i = 0; i < encoder.codes.length; i++) {
            indexMap.put(encoder.codes[i], i);
        }

        // 获取头尾各3位合并而成的编码
        String middleStr = str.substring(0, 3) + str.substring(str.length() - 3);

        // 获取编码索引值集合
        List<Integer> valueLists = new ArrayList<>();
        // Each value is the complement of the character's position modulo codes.length: with 10
        // codes, position 3 gives 7 and position 0 gives 0. A character missing from codes makes
        // indexMap.get return null, and unboxing it throws NullPointerException. str itself needs
        // at least 58 characters, since the cuts below end at 58.
        for (int i = 0; i < 6; i++) {
            // 获取字符并查找索引位置
            int index = indexMap.get(middleStr.substring(i, i + 1));
            // 计算实际索引位置
            int pos = (encoder.codes.length - index) % encoder.codes.length;
            valueLists.add(pos);
        }

        // 重新拼接
        String code = "";
        int start = 0;
        // The result is str[0,8), c0, str[8,12), c1, str[12,16), c2, str[16,20), c3, str[20,32),
        // c4, str[32,39), c5, str[39,58), where cN is the code for valueLists N. So 58 input
        // characters become 64, and nothing past 58 is used.
        for (int i = 0; i < 7; i++) {
            int size = positions[i];
            if (i == 0) {
                // 第一次重构: 索引前8位 + 索引号
                code = str.substring(start, size) + encoder.codes[valueLists.get(i)];
            } else {
                String prepend = "";
                if (i > 1) {
                    prepend = encoder.codes[valueLists.get(i - 1)];
                }
                // 后续拼接重构: 累积索引子串 + 索引值
                code = code + prepend + str.substring(start, size);
            }
            start = 0 + size;
        }

        return code;
    }

    /**
     * 获取当前时间的编码格式
     *
     * @return 当前时间的编码格式
     */
    private String currentTimeToken() {
        long currentTime;
        do {
            // Busy-waits until the clock leaves the stored millisecond, so two consecutive calls
            // never use the same value; generateId being synchronized keeps this check and the
            // update from interleaving between its callers.
            currentTime = System.currentTimeMillis();
        } while (encoder.lastTime == currentTime);
        encoder.lastTime = currentTime;

        // 根据 MOD 获取时间的取模值后再进行编码
        long saltNumber = (currentTime % encoder.modulus);
        return encodePadded(saltNumber);
    }

    /**
     * 编码数字并用前导零补齐到7位
     *
     * @param number 需要编码的数字
     * @return 编码后的字符串
     */
    private String encodePadded(long number) {
        StringBuffer stringBuffer = new StringBuffer();
        String str = encodeNumber(number);
        // Pads only; an encoding of 7 or more characters is kept as is, e.g. "ab" becomes
        // "00000ab".
        for (int i = 0; i < 7 - str.length(); i++) {
            stringBuffer.append("0");
        }
        stringBuffer.append(str);
        return stringBuffer.toString();
    }

    /**
     * 初始化device fingerprint
     *
     * @param context 上下文
     * @return 设备指纹
     */
    private String deviceFingerprint(Context context) {
        // Basic information
        String imei = NTPAgent.DEVICE.getIMEI(context);
        String str = "";
        // Each Build field adds the last decimal digit of its length: a 7-character model adds 7,
        // a 12-character one adds 2, six digits in all.
        str = str + (Build.ID.length() % 10);
        str = str + (Build.USER.length() % 10);
        str = str + (Build.MODEL.length() % 10);
        str = str + (Build.PRODUCT.length() % 10);
        str = str + (Build.TAGS.length() % 10);
        str = str + (Build.TYPE.length() % 10);

        // 获取 android id
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String idString;
        // Without an IMEI the input becomes empty, so the Build digits and Android id then have no
        // effect on the result.
        if (!StringUtils.isBlank(imei)) {
            idString = imei + str + androidId;
        } else {
            idString = "";
        }

        // 开始构建hashcode (make hash string)，失败时返回未散列的字符串
        String resultString = idString;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            md.update(idString.getBytes(), 0, idString.length());
            byte[] digest = md.digest();

            String hexString = "";
            for (int i = 0; i < digest.length; ++i) {
                int b = digest[i] & 0xFF;
                // Bytes below 0x10 get a leading zero, so each byte gives two hex digits and the
                // 16-byte digest gives 32 characters.
                if (b <= 0xF) {
                    hexString += "0";
                }
                hexString += Integer.toHexString(b);
            }
            resultString = hexString;
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return resultString;
    }

    /**
     * 获取一个随机的uuid
     * @return 随机UUID
     */
    private String randomUuid() {
        String res = "";
        try {
            String uuid = UUID.randomUUID().toString();
            if (!StringUtils.isBlank(uuid)) {
                res = uuid;
            }
        } catch (Exception e) {
            // nothing to do
        }

        return res;
    }

    /**
     * 生成设备号（线程安全）
     * @param context 上下文
     * @return 设备号
     */
    public synchronized String generateId(Context context) {
        // Order matters: scrambleCode reads the first and last three kept characters, so the UUID
        // supplies the leading ones and, after truncation, the digest the trailing ones.
        String str = randomUuid() + "-" + currentTimeToken() + "-" + deviceFingerprint(context);

        // 将特殊字符转为空: - _ ! @ # % ^ & * 空格 / . ,
        str = str.replace("-", "").replace("_", "")
                .replace("!", "").replace("@", "")
                .replace("#", "").replace("%", "")
                .replace("^", "").replace("&", "")
                .replace("*", "").replace(" ", "")
                .replace("/", "").replace(".", "")
                .replace(",", "").trim();

        // 超过58位的部分截掉，只保留前58位
        int strLen = str.length();
        if (strLen > 58) {
            // With 32 UUID digits, a 7-character token and a 32-digit digest the joined string has
            // 71 characters, so the last 13 digest characters are dropped.
            str = str.substring(0, 58);
        }

        // 重新编码排列
        return scrambleCode(str);
    }

    /**
     * 单一实例的静态内部类
     */
    private static class InstanceHolder {
        private static final DeviceIdGenerator INSTANCE = new DeviceIdGenerator();
    }
}
