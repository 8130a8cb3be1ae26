// Stand-in for the B4A runtime: a string builder.
package anywheresoftware.b4a.keywords;

public class StringBuilderWrapper {
    private StringBuilder sb;

    public void Initialize() { sb = new StringBuilder(); }

    public StringBuilderWrapper Append(String s) {
        sb.append(s);
        return this;
    }

    public int getLength() { return sb.length(); }

    /** Removes the characters from start (inclusive) to end (exclusive). */
    public void Remove(int start, int end) { sb.delete(start, end); }

    public String ToString() { return sb.toString(); }
}
