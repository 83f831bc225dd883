/*
 * Holds two untyped fields that either pair a DialogOwner with its AlertDialog or, from the static
 * parser, carry an ABI name in a and a read-only string list in b.
 */
package com.facebook.soloader;

import android.app.AlertDialog;

import dialogs.DialogOwner;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

public final class p_2 {
  public Object b;
  public Object a;

  public p_2(DialogOwner owner, AlertDialog dialog) {
    this.b = owner;
    this.a = dialog;
  }

  public p_2() {
  }

  public static p_2 a(InputStream inputStream) throws IOException {
    String arch;
    DataInputStream dataInputStream = new DataInputStream(inputStream);
    byte archId = dataInputStream.readByte();
    // Ids 1 to 4 map to arm64-v8a, armeabi-v7a, x86_64 and x86; any other id throws.
    if (archId != 1) {
      if (archId != 2) {
        if (archId != 3) {
          if (archId != 4) {
            StringBuilder message = new StringBuilder();
            message.append("Unrecognized arch id: ");
            message.append(archId);
            throw new RuntimeException(message.toString());
          }
          arch = "x86";
        } else {
          arch = "x86_64";
        }
      } else {
        arch = "armeabi-v7a";
      }
    } else {
      arch = "arm64-v8a";
    }
    // Masking treats the big-endian short as unsigned, so 0xFFFF gives 65535, not -1; each string
    // then has its own unsigned length prefix.
    int count = dataInputStream.readShort() & 65535;
    ArrayList<String> arrayList = new ArrayList<String>();
    for (int i = 0; i < count; ++i) {
      byte[] bytes = new byte[dataInputStream.readShort() & 65535];
      dataInputStream.readFully(bytes);
      arrayList.add(new String(bytes, StandardCharsets.UTF_8));
    }
    p_2 manifest = new p_2();
    manifest.a = arch;
    // Wrapping keeps callers from changing the parsed list.
    manifest.b = Collections.unmodifiableList(arrayList);
    return manifest;
  }
}
