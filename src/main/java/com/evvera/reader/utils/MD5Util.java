/*
 * Computes MD5 digests as lowercase 32-character hex strings, either by streaming a file in 512 KB
 * chunks or by hashing a string's UTF-8 bytes. Both methods return null instead of throwing when
 * hashing fails.
 */
package com.evvera.reader.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;

/**
 * MD5工具类
 */

public class MD5Util {

    /**
     * 文件分块读取的缓存大小
     */
    private static final int BUFFER_LENGTH = 1024 * 512;


    /**
     * 获取文件的MD5码
     *
     * @param file 目标文件
     * @return 该文件的MD5信息
     */
    public static String getFileMD5(File file) {
        // Stays null when the path is not an existing regular file or when reading fails.
        String md5 = null;
        // 判断文件是否存在
        if (file.isFile()) {
            DigestInputStream digestInputStream = null;
            FileInputStream in = null;
            byte[] buffer = new byte[BUFFER_LENGTH];
            int len;
            try {
                // 获得MD5消息摘要
                MessageDigest digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                digestInputStream = new DigestInputStream(in, digest);
                // Each chunk read from the file stream goes to digest.update with its actual
                // length, so a short final chunk is hashed only up to len bytes.
                while ((len = in.read(buffer, 0, BUFFER_LENGTH)) != -1) {
                    digest.update(buffer, 0, len);
                }
                byte[] bytes = digest.digest();
                // Signum 1 reads the digest as a positive number, and %032x pads the leading zeros
                // back, so a digest starting with byte 0x0a still yields "0a..." at the full 32
                // characters.
                BigInteger bigInt = new BigInteger(1, bytes);
                md5 = String.format("%032x", bigInt);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so one failing close does not skip the
                // other.
                if (digestInputStream != null) {
                    try {
                        digestInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return md5;
    }

    /**
     * 计算字符串的MD5值,默认使用UTF-8编码
     *
     * @param srcStr 原始字符串
     * @return MD5值的十六进制字符串
     */
    public static String getStringMD5(String srcStr) {
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(srcStr.getBytes("UTF-8"));
            byte[] byteArray = messageDigest.digest();
            StringBuilder md5StrBuff = new StringBuilder();
            for (byte aByteArray : byteArray) {
                // 0xFF & widens the signed byte to 0-255, so byte -1 becomes "ff"; single-digit
                // values get a leading zero, e.g. 0x0f becomes "0f" rather than "f".
                if (Integer.toHexString(0xFF & aByteArray).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & aByteArray));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & aByteArray));
                }
            }
            result = md5StrBuff.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
