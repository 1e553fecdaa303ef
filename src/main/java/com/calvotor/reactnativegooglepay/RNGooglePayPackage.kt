/*
 * Registers RNGooglePayModule with React Native as this package's only native module, with no view
 * managers.
 */
package com.calvotor.reactnativegooglepay

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class RNGooglePayPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {

        // A fresh module is built for each context passed in.
        return mutableListOf(RNGooglePayModule(reactContext))
    }
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return mutableListOf()
    }
}
