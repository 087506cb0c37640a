// Stand-in for commonmark's default InlineParserFactory under the R8 name that MarkdownViewHelper reads: hands on to org.commonmark.internal.InlineParserImpl.
package e00;

import org.commonmark.internal.InlineParserImpl;
import org.commonmark.parser.InlineParser;
import org.commonmark.parser.InlineParserContext;
import org.commonmark.parser.InlineParserFactory;

public class c_2 implements InlineParserFactory {
    @Override
    public InlineParser create(InlineParserContext context) {
        return new InlineParserImpl(context);
    }
}
