// Stand-in for AndroidPdfViewer's listener (com.github.barteksc:android-pdf-viewer, not served here):
// told when a document finished loading, with its page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
