package com.ab.ads.abnativead;

import android.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A view-less fragment added to the page of an ad video, so the video hears the page's start,
 * resume, pause and stop.
 */
public class ABADEmptyFragment extends Fragment {

    private final List<AdVideoLifecycle> views = new ArrayList<>();

    public void bindView(AdVideoLifecycle view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (AdVideoLifecycle view : new ArrayList<>(views)) view.onHostStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        for (AdVideoLifecycle view : new ArrayList<>(views)) view.onHostResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        for (AdVideoLifecycle view : new ArrayList<>(views)) view.onHostPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        for (AdVideoLifecycle view : new ArrayList<>(views)) view.onHostStop();
    }

    @Override
    public void onDestroy() {
        views.clear();
        super.onDestroy();
    }
}
