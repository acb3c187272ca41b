/*
 * Computes MD5 digests and renders bytes as lowercase hex, so a 16-byte digest becomes 32
 * characters.
 */
package com.ralreno.oncon.api.core.im.data;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要, 用于由会话id得到消息表名
 */
class MD5 {
	static byte[] md5(byte[] source) {
		try {
			return MessageDigest.getInstance("MD5").digest(source);
		} catch (NoSuchAlgorithmException e) {
			// Rethrows as an unchecked exception so callers need no try block.
			throw new IllegalStateException(e);
		}
	}

	static String bytes2hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff keeps a negative byte to two digits: byte -1 prints ff.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
