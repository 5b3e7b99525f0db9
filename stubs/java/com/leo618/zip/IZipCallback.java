// Stands in for the zip library's IZipCallback (com.leo618.zip, not served here): progress of an
// unzip.
package com.leo618.zip;

public interface IZipCallback {

    void onStart();

    void onProgress(int percentDone);

    void onFinish(boolean success);
}
