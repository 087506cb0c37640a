// Stand-in for Markwon's BlockHandlerDef under the R8 name that MarkdownViewHelper hands its visitor: the library's renderer (ar.m_2) uses its own.
package ar;

public final class b_2 {
}
