/*
 * Holds the pixel copies PainterThread keeps for undo: snapshot is the last saved copy, and undo
 * sets undoBuffer from it.
 */
package com.torderel.torderel.ui;

public class UndoState {
    final PainterThread painterThread;
    public byte[] undoBuffer;
    public byte[] snapshot;
    public boolean undoApplied;

    public UndoState(PainterThread thread) {
        painterThread = thread;
        undoBuffer = null;
        snapshot = null;
        undoApplied = false;
    }
}
