/*
 * Registers IsMutedModule with React Native, which calls this package to get a one-element list
 * holding that module, built on the application context, and an empty list of view managers.
 */
package com.reactlibrary;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IsMutedPackage implements ReactPackage{

   @Override
   public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
     return Arrays.<NativeModule>asList(new IsMutedModule(reactContext));
   }

   @Override
   public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
      // The package adds no native UI components.
      return Collections.emptyList();
   }
}
