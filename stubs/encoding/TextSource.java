// Stand-in for the text holder whose content FieldMathUtils.toAsciiBytes encodes.
package encoding;

public interface TextSource {
    Content content();

    final class Content {
        public final String text;

        public Content(String text) {
            this.text = text;
        }
    }
}
