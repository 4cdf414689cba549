/*
 * Stand-in for the Matisse picker (com.zhihu.matisse) used by this app: the picker options.
 * forResult opens the system picker (ACTION_GET_CONTENT with the MIME types, EXTRA_ALLOW_MULTIPLE
 * when more than one picture may be picked) through a small headless fragment, which on the result
 * runs the OnSelectedListener and then hands the result on to the caller's own onActivityResult
 * with the caller's request code. Options that only tune Matisse's own grid screen (countable,
 * capture, thumbnails, orientation, filters, engine, original size) have no system counterpart
 * and are accepted without effect.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.lang.reflect.Method;
import java.util.Set;

public final class SelectionCreator {
    private final Activity activity;
    private final Fragment fragment;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private OnSelectedListener onSelectedListener;

    SelectionCreator(Activity activity, Fragment fragment, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.fragment = fragment;
        this.mimeTypes = mimeTypes;
    }

    /**
     * No limit is enforced: Matisse rejects values below one and caps the selection, while here
     * any value above 1 only turns on multiple picking, with no upper bound.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * Matisse runs this listener each time the user checks or unchecks a picture; here it runs
     * once, after the picker returns RESULT_OK, and never when forResult falls back to the
     * activity without a fragment manager.
     */
    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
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

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        boolean allImages = true;
        for (MimeType type : mimeTypes) {
            types[i++] = type.toString();
            allImages &= type.toString().startsWith("image/");
        }
        intent.setType(types.length == 1 ? types[0] : allImages ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        FragmentManager manager = fragment != null ? fragment.getChildFragmentManager()
                : activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager()
                : null;
        if (manager == null) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        ResultFragment resultFragment = new ResultFragment();
        resultFragment.target = fragment;
        resultFragment.listener = onSelectedListener;
        manager.beginTransaction().add(resultFragment, "picker_result").commitNowAllowingStateLoss();
        resultFragment.startActivityForResult(intent, requestCode);
    }

    /** Receives the picker's result, runs the listener, then hands the result to the caller. */
    public static class ResultFragment extends Fragment {
        Fragment target;
        OnSelectedListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Activity host = getActivity();
            if (resultCode == Activity.RESULT_OK && data != null && listener != null) {
                listener.onSelected(Matisse.obtainResult(data), Matisse.obtainPathResult(data));
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (target != null) {
                target.onActivityResult(requestCode, resultCode, data);
            } else if (host != null) {
                try {
                    Method method = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(host, requestCode, resultCode, data);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot hand the picker result on", e);
                }
            }
        }
    }
}
