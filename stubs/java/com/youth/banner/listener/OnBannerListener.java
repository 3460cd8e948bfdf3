// Stand-in for youth Banner 1.4's OnBannerListener, which no registry here serves; only the
// member this app calls.
package com.youth.banner.listener;

/** Told the index (into the images list) of a tapped banner page. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
