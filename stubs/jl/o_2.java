// Stand-in for Twitter Kit's Tweet model under its obfuscated name: the status a post returns.
package jl;

public class o_2 extends tweets.Tweet {
}
