package com.evdenia.app.TrainPassNative

import android.os.Bundle
import android.util.Log
import com.chinaums.face.sdk.UmsFaceSdk
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.evdenia.app.TrainPassNative.invokenative.UMVerifyModule
import org.devio.rn.splashscreen.SplashScreen

class MainActivity : ReactActivity() {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "TrainPassNative"

  override fun onCreate(savedInstanceState: Bundle?) {
    // The splash screen is shown before super.onCreate, so it covers the screen while React Native
    // starts loading.
    SplashScreen.show(this)
    super.onCreate(savedInstanceState)
    // 初始化分享SDK
    try {
      // Each SDK init has its own try block, so a failure in one is only logged and never stops
      // the other or the activity from starting.
      UMVerifyModule.initSocialSDK(this)
    } catch (e: Exception) {
      Log.e("MainActivity", "ShareModule init failed: ${e.message}")
    }
    // 初始化银联人脸SDK
    try {
      UmsFaceSdk.init(this, "PROD", "YOUR_UMS_FACE_APP_ID")
    } catch (e: Exception) {
      Log.e("MainActivity", "UmsFaceSdk init failed: ${e.message}")
    }
  }

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}
