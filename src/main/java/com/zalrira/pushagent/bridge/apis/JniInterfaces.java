/*
 * Declares methods whose bodies live in native code: they encrypt and decrypt byte arrays, encode
 * request fields into byte arrays, and decode byte arrays into the Obj* result holders of this
 * package. Callers reach them through the one shared instance that getInstance returns.
 */
package com.zalrira.pushagent.bridge.apis;

public class JniInterfaces {
    public native byte[] jni_crypto_decrypt(byte[] bytes);
    public native byte[] jni_crypto_encrypt(byte[] bytes);
    public native ObjDID jni_decode_did(byte[] bytes);
    public native ObjMID jni_decode_mid(byte[] bytes, int args);
    public native ObjMSG jni_decode_msg(byte[] bytes, int args);
    public native ObjRead jni_decode_read(byte[] bytes);
    public native ObjRIP jni_decode_rip(byte[] bytes, int args);
    public native byte[] jni_encode_did(String pchAppName, String pchImsi, String pchImei, String pchMsgId);
    public native byte[] jni_encode_mid(int nNotiStyle, String pchLocalServerAddress, String pchDid);
    public native byte[] jni_encode_msg(String msgId, String msgText);
    public native byte[] jni_encode_msg_rsp(String msgId, int rspStatus);
    public native byte[] jni_encode_read(String msgId, String pchImsi, String devServerIp, String devServerPort, int index);
    public native byte[] jni_encode_read_ext(String msgId, String pchImsi, String devServerIp, String devServerPort, int index, int seq);
    public native ObjConfig jni_load_config();

    public static JniInterfaces getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, as part of class
     * initialization, and that step is thread-safe.
     */
    private static class InstanceHolder {
        private static final JniInterfaces INSTANCE = new JniInterfaces();
    }
}
