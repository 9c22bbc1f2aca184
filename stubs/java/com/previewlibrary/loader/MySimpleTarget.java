/* Stand-in for ZoomPreviewPicture (com.previewlibrary, not served by any registry): how the app's loader
 * tells a preview page that its image has loaded or failed. */
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
