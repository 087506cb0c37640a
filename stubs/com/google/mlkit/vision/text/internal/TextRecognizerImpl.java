// Stand-in for ML Kit's text recognizer (text recognition, an on-device model, is not rebuilt): with no model here, each recognition fails.
package com.google.mlkit.vision.text.internal;

public final class TextRecognizerImpl {
    public final fd.a_2 options;

    public TextRecognizerImpl(fd.a_2 options) {
        this.options = options;
    }

    /** Reads the text of an image. */
    public n8.l_2<dd.a_2> a(bd.a_2 image) {
        n8.g0_2<dd.a_2> task = new n8.g0_2<>();
        task.setException(new UnsupportedOperationException("No text recognition model on this device"));
        return task;
    }
}
