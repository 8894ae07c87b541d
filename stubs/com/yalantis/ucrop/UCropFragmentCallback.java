// Stand-in for uCrop 2.2.1+'s com.yalantis.ucrop.UCropFragmentCallback (not in the served 2.2.0):
// what the host of a UCropFragment hears while and after it crops.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {

    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
