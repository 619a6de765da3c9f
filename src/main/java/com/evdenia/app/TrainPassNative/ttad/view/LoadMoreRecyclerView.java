package com.evdenia.app.TrainPassNative.ttad.view;

/**
 * The type of BannerView's unused list field; BannerView shows no list.
 */
public class LoadMoreRecyclerView {
}
