package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;

/** The byte buffer that a resource is read into. */
public class IPW extends ByteArrayOutputStream {
}
