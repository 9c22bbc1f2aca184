/* Stand-in for Matisse (not served by any registry): the picker's settings. The system picker has no grid, counter,
   theme, orientation lock or image engine, so those settings are taken and have no effect. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.ui.MatisseActivity;
import android.support.v4.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionCreator {
    private final Activity activity;
    private final Fragment fragment;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Activity activity, Fragment fragment, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.fragment = fragment;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /** The result comes back to the fragment's (or activity's) onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        String type = null;
        int i = 0;
        for (MimeType m : mimeTypes) {
            types[i++] = m.toString();
            // image/* when all are images; */* for a mix of kinds
            String kind = m.toString().substring(0, m.toString().indexOf('/')) + "/*";
            type = type == null || type.equals(kind) ? kind : "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(type)
                .putExtra(Intent.EXTRA_MIME_TYPES, types);
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent picker = new Intent(activity, MatisseActivity.class).putExtra(MatisseActivity.EXTRA_PICK, intent);
        if (fragment != null) {
            fragment.startActivityForResult(picker, requestCode);
        } else {
            activity.startActivityForResult(picker, requestCode);
        }
    }
}
