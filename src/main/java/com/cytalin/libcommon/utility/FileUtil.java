/*
 * Static helpers that copy, read, write, delete and create files and directories on the local file
 * system. Byte copying and string reading use the same loop: they read chunks of up to 4096 until
 * read returns -1. Deletion is recursive. forceDelete empties a directory through cleanDirectory,
 * which calls forceDelete on each entry, so a tree's contents are removed before its parent
 * directory.
 */
package com.cytalin.libcommon.utility;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public class FileUtil
{

  /**
   * Size of both the byte and char buffers. For example, a 10000-byte stream typically copies in
   * reads of 4096, 4096 and 1808.
   */
  private final static int DEFAULT_BUFFER_SIZE = 4096;

  private final static int EOF = -1;

  private final static String TAG = FileUtil.class.getSimpleName();


  // Copies source to destination, replacing any existing destination
  public static void copy(final File source, final File destination)
      throws IOException {
    // Checked first so that a missing source fails before an existing destination is deleted.
    if(!source.exists()) {
      throw new IOException("Source file not exist: " + source.getName());
    }
    if(destination.exists()) {
      // If the destination is a directory, its whole tree is removed, because forceDelete
      // recurses.
      forceDelete(destination);
    }
    try
      (InputStream sourceInputStream = new FileInputStream(source);
       OutputStream destinationOutputStream = new FileOutputStream(destination);) {
      copy(sourceInputStream, destinationOutputStream);
    }

  }

  /**
   * Returns the number of bytes written. It flushes and closes outputStream itself but leaves
   * inputStream open for the caller.
   */
  public static long copy(final InputStream inputStream, final OutputStream outputStream) throws IOException{
    LogUtil.d(TAG, "start copy");
    final byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
    long count = 0;
    int n;
    while (EOF != (n = inputStream.read(buffer))) {
      outputStream.write(buffer, 0, n);
      count += n;
    }
    LogUtil.d(TAG, "end copy, close stream, copy count = " + count);
    outputStream.flush();
    outputStream.close();
    return count;
  }



  public static byte[] readFileToByteArray(final File file) throws IOException{
    try (InputStream inputStream = new FileInputStream(file)) { // 操作完资源后 3. 关闭输入流
      // The buffer is sized from the file length when the file is opened. The loop stops when the
      // buffer is full or when read reports end of stream.
      final int fileLength = (int) file.length();
      final byte[] buffer = new byte[fileLength];
      int offset;
      int numRead;
      // 循环读取直到整个文件内容都被读出为止
      for (offset = 0; offset < fileLength
          && (numRead = inputStream.read(buffer, offset, fileLength - offset)) != -1; offset += numRead) {
      }
      // 检查读到的文件是否完整, 并返回
      if (offset != fileLength) {
        // Reached when the stream ends before fileLength bytes arrive, for example when offset is
        // 500 and 800 bytes were expected.
        throw new IOException(file.getName()
            + "Unexpected readed size. current: " + offset + ", excepted: " + fileLength);
      } else {
        return buffer;
      }
    }
  }


  public static void cleanDirectory(final File directory) throws IOException {
    if (!directory.exists()) {
      final String message = directory + " does not exist";
      throw new FileNotFoundException(message);
    }

    if (!directory.isDirectory()) {
      final String message = directory + " is not a directory";
      throw new IOException(message);
    }

    // listFiles returns null on an I/O error or when the path is not a readable directory. That
    // case becomes an exception rather than being treated as an empty directory.
    final File[] files = directory.listFiles();
    if (files == null) {
      throw new IOException("Failed to list contents of " + directory);
    }

    // An exception from any entry stops the loop, and the later entries stay in place.
    for (final File file : files) {
      forceDelete(file);
    }
  }


  public static void forceDelete(final File file) throws IOException {
    if (file.isDirectory()) {
      cleanDirectory(file);
    }

    // The exists check lets a path that is already missing pass without error.
    if (file.exists() && !file.delete()) {
      final String message = "Unable to delete file: " + file.getName();
      throw new IOException(message);
    }
  }

  /**
   * The file stream is buffered and decoded as one string in the given charset. Both streams are
   * closed on return or failure.
   */
  public static String readFileToString(final File file, Charset charset) throws IOException {
    try (InputStream in = new FileInputStream(file);
         BufferedInputStream bufferedInputStream = new BufferedInputStream(in)) {
      return readStringFromInputStream(bufferedInputStream, charset);
    }
  }


  public static void writeByteToFile(File filePath,byte[] bytesStream, boolean append, boolean forceSynced)     throws IOException
  {
    try (FileOutputStream outputStream = new FileOutputStream(filePath, append)) {
      outputStream.write(bytesStream);
      if (forceSynced) {
        // sync blocks until the written bytes reach the storage device, before the stream closes.
        outputStream.getFD().sync();
      }
    }
  }

 public static void createDir(final File directory) throws IOException {
    if (directory.exists()) {
      if (!directory.isDirectory()) {
        final String message =
            "File " + directory.getName() + " exists and is "
                + "not a directory. Unable to create directory.";
        throw new IOException(message);
      }
    } else {
      // mkdirs also creates missing parent directories. A false result is not an error if the
      // directory exists by the time of the check below.
      if (!directory.mkdirs()) {
        // Double-check that some other thread or process hasn't made
        // the directory in the background
        if (!directory.isDirectory()) {
          final String message = "Unable to create directory " + directory;
          throw new IOException(message);
        }
      }
    }
  }



  public static String readStringFromInputStream(
      final InputStream inputStream,
      final Charset charset)
      throws IOException {
    char[] buff = new char[DEFAULT_BUFFER_SIZE];
    // Closing the reader also closes the caller's inputStream, so that stream cannot be reused
    // afterwards.
    try (Writer stringWriter = new StringWriter();
         Reader reader = new BufferedReader(new InputStreamReader(inputStream, charset))) {
      int n;
      while ((n = reader.read(buff)) != EOF) {
        stringWriter.write(buff, 0, n);
      }
      return stringWriter.toString();
    }
  }

}
