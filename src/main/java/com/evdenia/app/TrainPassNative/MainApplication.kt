/*
 * Provides the app's React Native host. It combines the autolinked packages with the app's own
 * native module packages, and runs Hermes on the old architecture with developer support off. The
 * reactHost getter builds on that same reactNativeHost. When the process starts, onCreate loads
 * the native libraries, pre-initialises Umeng, and sets the CJMobileAd privacy and app-list flags.
 */
package com.evdenia.app.TrainPassNative

import android.app.Application
import cj.mobile.CJMobileAd
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import com.evdenia.app.TrainPassNative.alipay.AlipayPackage
import com.evdenia.app.TrainPassNative.cjAdModule.LingYeAdPackage
import com.evdenia.app.TrainPassNative.invokenative.DplusReactPackage
import com.evdenia.app.TrainPassNative.sdkInit.SDKInitPackage
import com.evdenia.app.TrainPassNative.securewindow.SecureWindowPackage
import com.evdenia.app.TrainPassNative.ttad.TTAdPackage
import com.evdenia.app.TrainPassNative.umsface.UMSFaceSDKPackage
import com.evdenia.app.TrainPassNative.unionpay.UnionpayPackage
import com.evdenia.app.TrainPassNative.unionpayauth.UnionpayAuthPackage
import com.evdenia.app.TrainPassNative.wxapi.WxpayPackage
import com.umeng.commonsdk.UMConfigure

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
    override fun getPackages(): List<ReactPackage> {
      // PackageList gives the autolinked packages; it is copied to a mutable list so that the
      // packages registered by hand below can be appended.
      val packages = PackageList(this).packages.toMutableList()
      // 银联支付Native Module
      packages.add(UnionpayPackage())
      // 微信支付Native Module
      packages.add(WxpayPackage())
      // 支付宝支付Native Module
      packages.add(AlipayPackage())
      // Dplus Native Module
      packages.add(DplusReactPackage())
      // 银联授权Native Module
      packages.add(UnionpayAuthPackage())
        // 银联人脸识别Native Module
        packages.add(UMSFaceSDKPackage())

        // TTAd Native Module
       packages.add(TTAdPackage())

        // SDK 初始化
        packages.add(SDKInitPackage())

        // LingYe广告模块
        packages.add(LingYeAdPackage())

        // 安全窗口模块
        packages.add(SecureWindowPackage())

      return packages
    }

    override fun getJSMainModuleName(): String = "index"

    // With developer support off, React Native loads the bundled JS instead of fetching it from a
    // dev server.
    override fun getUseDeveloperSupport(): Boolean = false

    override val isNewArchEnabled: Boolean = false
    override val isHermesEnabled: Boolean = true
  }

  /**
   * Built from reactNativeHost, so the packages and engine settings above also feed this host.
   */
  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
      super.onCreate()
      // SoLoader must be initialised before React Native loads its native libraries.
      SoLoader.init(this, false)
      UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "android")
      // Passes privacy consent to CJMobileAd and turns off its use of the installed-app list.
      CJMobileAd.privacyCompliance(this, true)
      CJMobileAd.isCanUseAppList(false)
  }
}
