package com.bradelix;

import android.content.Context;
import android.util.AtomicFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Every key maps to "<key>.json" inside the app-private "BigStorage" directory, and every
 * operation goes through resolveFile.
 */
public class FileUtils {
  /**
   * Deletes the JSON at the specified storage key
   * @param context The context to use to access files
   * @param key The key for the value to be deleted (minus the .json extension)
   * @return True if the file could be deleted, otherwise false
   */
  public static boolean deleteFile(Context context, String key) {
    File directory = context.getDir("BigStorage", Context.MODE_PRIVATE);
    File file = resolveFile(directory, key);
    // Returns false both for a key that escapes the directory and for a file that does not exist.
    if (file == null || !file.exists()) {
      return false;
    }

    return file.delete();
  }

  /**
   * Fetches the JSON at the specified storage key
   * @param context The context to use to access files
   * @param key The key for the value to be fetched (minus the .json extension)
   * @throws IOException when something went wrong while reading the file
   * @return The value of the file, or null if not found
   */
  public static String fetchJson(Context context, String key) throws IOException {
    File directory = context.getDir("BigStorage", Context.MODE_PRIVATE);
    File file = resolveFile(directory, key);
    if (file == null) {
      throw new IOException("Invalid storage key: " + key);
    }

    FileInputStream inputStream;
    try {
      // A missing file yields null, while an invalid key throws, so callers can tell the two cases
      // apart.
      inputStream = new FileInputStream(file);
    } catch (FileNotFoundException exception) {
      return null;
    }

    // readLine strips line terminators, so the lines are joined without them; e.g. "a\nb" reads
    // back as "ab".
    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

    StringBuilder result = new StringBuilder();
    String line;
    while ((line = reader.readLine()) != null) {
      result.append(line);
    }

    reader.close();
    inputStream.close();

    return result.toString();
  }

  /**
   * Checks whether the JSON at the specified storage key exists
   * @param context The context to use to access files
   * @param key The key for the value to check (minus the .json extension)
   * @return True if the file exists, false otherwise
   */
  public static boolean fileExists(Context context, String key) {
    File directory = context.getDir("BigStorage", Context.MODE_PRIVATE);
    File file = resolveFile(directory, key);
    return file != null && file.exists();
  }

  /**
   * Resolves the file for a storage key, making sure it stays inside the storage directory
   * @param directory The storage directory
   * @param key The storage key (minus the .json extension)
   * @return The file for the key, or null if it would lie outside the directory
   */
  private static File resolveFile(File directory, String key) {
    File file = new File(directory, key + ".json");
    try {
      // Canonical paths resolve ".." and symlinks, so a key like "../x" gives null. The trailing
      // separator stops a sibling directory such as "BigStorage2" from matching by prefix. Keys
      // with "/" are accepted as long as they stay inside.
      String base = directory.getCanonicalPath() + File.separator;
      if (file.getCanonicalPath().startsWith(base)) {
        return file;
      }
    } catch (IOException exception) {
      return null;
    }
    return null;
  }

  /**
   * Writes JSON to the storage at the specified key
   * @param context The context to use to access files
   * @param key The key to store this value at (minus the .json extension)
   * @param value The JSON value to store
   * @throws IOException when something went wrong while writing the file
   */
  public static void storeJson(Context context, String key, String value) throws IOException {
    File directory = context.getDir("BigStorage", Context.MODE_PRIVATE);
    File file = resolveFile(directory, key);
    if (file == null) {
      throw new IOException("Invalid storage key: " + key);
    }

    // AtomicFile writes to a separate file and swaps it in on finishWrite. failWrite discards that
    // file, so the previous contents survive a failed write.
    AtomicFile atomicFile = new AtomicFile(file);

    FileOutputStream stream = atomicFile.startWrite();
    try {
      OutputStreamWriter streamWriter = new OutputStreamWriter(stream);
      streamWriter.write(value);
      // The writer is flushed but not closed, because finishWrite needs the stream still open in
      // order to sync and close it.
      streamWriter.flush();

      atomicFile.finishWrite(stream);
    } catch (IOException exception) {
      atomicFile.failWrite(stream);
      throw exception;
    }
  }
}
