/*
 * Mutable box around one int that any caller may read or overwrite.
 */
package app.jobs2;

public final class IntHolder
{
    public int value;

    public IntHolder(int value)
    {
        this.value = value;
    }
}
