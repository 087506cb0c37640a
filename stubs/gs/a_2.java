// Stand-in for the Split SDK's Key (Split is not served): who is bucketed.
package gs;

public final class a_2 {
    public final String matchingKey;

    public a_2(String matchingKey) {
        this.matchingKey = matchingKey;
    }

    @Override
    public String toString() {
        return matchingKey;
    }
}
