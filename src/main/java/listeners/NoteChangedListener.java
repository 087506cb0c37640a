package listeners;

/**
 * Hears the note that the user typed in a note dialog.
 */
public interface NoteChangedListener {
    void onNoteChanged(String text);
}
