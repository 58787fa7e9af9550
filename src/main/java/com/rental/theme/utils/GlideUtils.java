package com.rental.theme.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Glide helpers.
 */
public class GlideUtils {

    /**
     * Downloads the image at url (through Glide's disk cache) off the main thread and hands the
     * local file to the subscriber on the main thread; a failed download goes to onError.
     */
    public static void getGifFile(final Context context, final String url, Subscriber<File> subscriber) {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return Glide.with(context.getApplicationContext()).load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
