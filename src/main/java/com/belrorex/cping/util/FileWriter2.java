package com.belrorex.cping.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * A download's file, opened in the given RandomAccessFile mode, written from any position.
 */
public class FileWriter2 extends RandomAccessFile {
	public FileWriter2(File file, String mode) throws FileNotFoundException {
		super(file, mode);
	}
}
