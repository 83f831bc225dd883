/*
 * Gives JavaScript a synchronous "uuid" call on module "Uuid" that returns a random version-4 UUID
 * string from java.util.UUID.
 */
package com.bradelix;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.UUID;

public class UuidModule extends ReactContextBaseJavaModule {
  public UuidModule(ReactApplicationContext context) {
    super(context);
  }
  @Override
  public String getName() {
    return "Uuid";
  }
  @ReactMethod(isBlockingSynchronousMethod = true)
  public String uuid() {
    return UUID.randomUUID().toString();
  }
}
