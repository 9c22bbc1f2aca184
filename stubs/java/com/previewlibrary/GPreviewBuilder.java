/* Stand-in for ZoomPreviewPicture (com.previewlibrary, not served by any registry): builds the intent
 * that opens GPreviewActivity on a list of images at a given one. */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        intent.putParcelableArrayListExtra(GPreviewActivity.KEY_IMAGES, new ArrayList<>(imgUrls));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int position) {
        intent.putExtra(GPreviewActivity.KEY_POSITION, position);
        return this;
    }

    /** isDrag: dragging the image down closes the preview once it has shrunk below sensitivity (0 to 1). */
    public GPreviewBuilder setDrag(boolean isDrag, float sensitivity) {
        intent.putExtra(GPreviewActivity.KEY_DRAG, isDrag);
        intent.putExtra(GPreviewActivity.KEY_SENSITIVITY, sensitivity);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(GPreviewActivity.KEY_TYPE, type);
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }

    public enum IndicatorType {
        Dot, Number
    }
}
