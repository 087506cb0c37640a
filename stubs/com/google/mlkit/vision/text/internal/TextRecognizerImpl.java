// Stand-in for ML Kit's text recognizer (ML Kit's text recognition is served, as com.google.mlkit:text-recognition 16.0.1 with its model, but its OCR engine is a native library built for Android only, needing liblog, libandroid and libEGL, so it can't load in this host's JVM): each recognition fails.
package com.google.mlkit.vision.text.internal;

public final class TextRecognizerImpl {
    public final fd.a_2 options;

    public TextRecognizerImpl(fd.a_2 options) {
        this.options = options;
    }

    /** Reads the text of an image. */
    public n8.l_2<dd.a_2> a(bd.a_2 image) {
        n8.g0_2<dd.a_2> task = new n8.g0_2<>();
        task.setException(new UnsupportedOperationException("ML Kit's OCR engine is built for Android only and cannot run on this host"));
        return task;
    }
}
