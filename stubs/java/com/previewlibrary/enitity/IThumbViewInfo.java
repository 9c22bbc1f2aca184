/* Stand-in for ZoomPreviewPicture (com.previewlibrary, not served by any registry): one image handed to
 * GPreviewBuilder.setData; Parcelable because the list travels to GPreviewActivity in the intent. */
package com.previewlibrary.enitity;

import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();
}
