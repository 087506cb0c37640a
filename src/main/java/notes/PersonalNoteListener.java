package notes;

/**
 * The screen that opens the personal note dialog hears here how it closed.
 */
public interface PersonalNoteListener {
    /** The note was saved; the user vintage holds it under its local id. */
    void onPersonalNoteSaved(String oldNote, String newNote, Long localUserVintageId);

    void onCancel();
}
