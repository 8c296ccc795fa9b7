package app.keyboard;

import app.ime.InputContentSource;

/** Holds the content an input method commits. */
public final class ContentInfoHolder {
    /**
     * Set once at construction; the holder only carries it along.
     */
    public final InputContentSource impl;

    public ContentInfoHolder(InputContentSource impl) {
        this.impl = impl;
    }
}
