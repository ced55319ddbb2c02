/*
 * Holds the bytes of the resource name that AppConfig turns into a String and appends to IR.Base()
 * to locate its configuration resource.
 */
package com.belsanex.cn.ganga.anfeng.config;

public final class ResourceNames {
	public static final byte[] resourceName = { 111, 110, 108, 105, 110, 101,
			95, 97, 110, 100, 114, 111, 105, 100, 95, 99, 111, 109, 109, 111,
			110, 95, 97, 110, 102, 101, 110, 103, 46, 100, 97, 116, 97 };

	static {
		byte adapterFactoryClassName[] = { 99, 111, 109, 46,
				115, 110, 111, 119, 102, 105, 115, 104, 46, 99, 110, 46, 103, 97,
				110, 103, 97, 46, 97, 110, 102, 101, 110, 103, 46, 115, 116, 117,
				98, 46, 65, 100, 97, 112, 116, 101, 114, 70, 97, 99, 116, 111, 114,
				121 };
	}
}
