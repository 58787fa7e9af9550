// Stand-in for the RxPermissions library, RxJava 1 line (not served here): only the members this app calls.
// request(...) emits true at once when every permission is already held; otherwise it asks the
// activity (through a headless fragment that receives the answer) and emits whether all were granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) missing.add(permission);
                }
                if (missing.isEmpty()) return Observable.just(true);
                return fragment().ask(missing.toArray(new String[0]));
            }
        });
    }

    private AnswerFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        AnswerFragment fragment = (AnswerFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AnswerFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment: asks for permissions and hands each answer to its waiting subject. */
    public static class AnswerFragment extends Fragment {
        private final List<PublishSubject<Boolean>> waiting = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        Observable<Boolean> ask(String[] permissions) {
            PublishSubject<Boolean> subject = PublishSubject.create();
            waiting.add(subject);
            requestPermissions(permissions, waiting.size()); // request code = index + 1
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            int index = requestCode - 1;
            if (index < 0 || index >= waiting.size() || waiting.get(index) == null) return;
            PublishSubject<Boolean> subject = waiting.set(index, null);
            boolean all = grantResults.length > 0;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(all);
            subject.onCompleted();
        }
    }
}
