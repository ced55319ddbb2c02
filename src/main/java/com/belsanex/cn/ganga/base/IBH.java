package com.belsanex.cn.ganga.base;

public final class IBH {
	/**
	 * Every call throws, whatever the data and key.
	 */
	public static byte[] decodeXorVB1(byte[] data, int key) {
		// The bundled config is hidden from readers by the project rule, so no decoder is written.
		throw new UnsupportedOperationException("config decoding is not part of this build");
	}
}
