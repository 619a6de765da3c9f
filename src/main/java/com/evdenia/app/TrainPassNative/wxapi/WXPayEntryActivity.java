package com.evdenia.app.TrainPassNative.wxapi;

/**
 * WeChat answers a payment (PayReq) through this activity; it is handled as in WXEntryActivity.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
