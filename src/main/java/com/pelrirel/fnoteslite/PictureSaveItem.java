package com.pelrirel.fnoteslite;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One saves entry as SaveFile writes it: '#'-separated fields with the picture's path first.
 */
public class PictureSaveItem {
	public String fileName = "";

	public PictureSaveItem(String entry) {
		fileName = entry.split("#")[0];
	}

	public static void copyfile(File src, File dst) throws IOException {
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}
	}
}
