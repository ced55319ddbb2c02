package com.belsanex.cn.ganga.base;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Reads big-endian numbers and length-prefixed UTF-8 strings from a byte array. */
public class IPR {
	private final ByteBuffer buffer;

	public IPR(byte[] data) {
		buffer = ByteBuffer.wrap(data);
	}

	/**
	 * Four bytes, big-endian; past the end it throws BufferUnderflowException.
	 */
	public int readI32() {
		return buffer.getInt();
	}

	/** A string whose byte length stands before it in lengthBytes bytes. */
	public String readUTF8AsStringWithLength(int lengthBytes) {
		int length = 0;
		for (int i = 0; i < lengthBytes; i++) {
			// Big-endian: lengthBytes 2 over bytes 0x01 0x02 gives 258. With more than 4 bytes the
			// high bits are shifted out.
			length = (length << 8) | (buffer.get() & 0xFF);
		}
		byte[] bytes = new byte[length];
		buffer.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
