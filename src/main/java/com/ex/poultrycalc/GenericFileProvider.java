package com.ex.poultrycalc;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A separate subclass lets this provider be declared in the manifest under its own class name.
 */
public class GenericFileProvider extends FileProvider {

    /**
     * The content URI of a file under one of provider_paths.xml's roots, with the authority the
     * manifest gives this provider.
     */
    public static Uri getUri(Context context, File file) {
        return getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
