/*
 * Wraps the creation of a FileOutputStream: it logs the call, opens the stream on the given file,
 * and returns the result of CreativeInfoManager.a for "com.twitter", the file's path and that
 * stream.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class TwitterFilesBridge {

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("TwitterFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/TwitterFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        FileOutputStream outputStream =  new  FileOutputStream(file);
        return CreativeInfoManager.a("com.twitter", file.getPath(), outputStream);
    }

}
