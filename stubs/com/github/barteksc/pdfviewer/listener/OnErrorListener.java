// Stand-in for AndroidPdfViewer's listener (com.github.barteksc:android-pdf-viewer, not served here):
// told when a document could not be loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
