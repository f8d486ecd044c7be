/*
 * Turns Serializable object graphs into one-line Base64 text and back using Java serialization.
 * Both directions use the NO_WRAP flag. Any error prints a trace and gives null, so null means
 * failure, and it also means a serialized null.
 */
package com.zendanix.common.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象序列化为文本（Base64），失败时返回null
 */
public class ObjectSerializer {

	public static String serialize(Serializable object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			// NO_WRAP inserts no line breaks, so the text stays on one line.
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Object deserialize(String text) {
		try {
			ObjectInputStream in = new ObjectInputStream(
					new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			// The classes read must be on the classpath with a compatible serialVersionUID, or an
			// exception leads to null.
			Object object = in.readObject();
			in.close();
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
