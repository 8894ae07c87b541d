package com.lf.api.controller;

/**
 * A read buffer and the number of bytes of it that hold data.
 */
public class ByteArrayHolder {
	public byte[] bytes;
	public int size;
}
