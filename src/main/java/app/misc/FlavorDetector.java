/*
 * Finds flavour aliases in free text and returns each hit as a FlavorMatch with its FlavorGroup
 * and character range. getInstance creates one shared detector and runs loadKeywords, which maps
 * aliases to groups and sets maxKeywordTokens. findFlavors cuts the text into tokens, keeps a
 * sliding window of them and calls consumeTokens, which takes the longest matching prefix or drops
 * one token. offset and matches hold per-call state, so one instance must not scan two texts at
 * once.
 */
package app.misc;


import app.collections.MultiMapImpl;
import app.database.AppDatabaseHelper;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.DetectionRule;
import com.soltator.jsonModels.FlavorKeyword;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.Query;

public final class FlavorDetector {
   public static FlavorDetector instance;
   /**
    * Only keys already in lower case can match, since lookups use the lowercased window text; a
    * duplicate alias keeps the group of the last rule read.
    */
   public Map<String, FlavorGroup> aliasToGroup = new HashMap();
   public MultiMapImpl<FlavorGroup, FlavorKeyword> keywordGroups = new MultiMapImpl(new HashMap(), 3);
   public int maxKeywordTokens = 0;
   /**
    * Index in the scanned text of the window's first token; consumeTokens moves it past each token
    * it matches or drops.
    */
   public int offset;
   public final ArrayList<FlavorDetector.FlavorMatch> matches = new ArrayList(10);

   public static synchronized FlavorDetector getInstance() {
      if(instance == null) {
         instance = new FlavorDetector();
         instance.loadKeywords();
      }

      return instance;
   }

   public final List<FlavorDetector.FlavorMatch> findFlavors(String text) {
      this.offset = 0;
      this.matches.clear();
      Scanner scanner = new Scanner(text);
      // With a word-boundary delimiter, word runs and the runs between them become separate
      // tokens, so "black cherry" yields "black", " ", "cherry".
      scanner.useDelimiter("\\b");
      ArrayList tokens = new ArrayList(5);
      // Enough tokens for the longest alias with its space tokens, and never fewer than five.
      int windowSize = Math.max(5, 2 * this.maxKeywordTokens - 1);

      // Slide a window of up to windowSize tokens over the text
      while(scanner.hasNext()) {
         String key = scanner.next();
         tokens.add(key);
         // The window holds at most windowSize tokens, including space tokens. The drain loop
         // below handles the tail and texts shorter than windowSize tokens.
         if(tokens.size() > windowSize) {
            tokens.remove(0);
         }

         if(tokens.size() == windowSize) {
            this.consumeTokens(tokens);
         }
      }

      // Each consumeTokens call removes at least one token, so this loop drains the tail and ends.
      while(tokens.size() > 0) {
         this.consumeTokens(tokens);
      }

      return this.matches;
   }

   /**
    * Reads every DetectionRule through a lazy, uncached list and closes it afterwards to release
    * its cursor; each rule also adds a FlavorKeyword named by its alias under its group in
    * keywordGroups.
    */
   public final void loadKeywords() {
      Query query = AppDatabaseHelper.getDetectionRuleDao2().queryBuilder().build();
      LazyList aliasToGroupLazyList = query.listLazyUncached();
      Iterator iterator = aliasToGroupLazyList.iterator();

      while(iterator.hasNext()) {
         DetectionRule rule = (DetectionRule)iterator.next();
         this.aliasToGroup.put(rule.getAlias(), rule.getFlavor_group());
         FlavorKeyword data = new FlavorKeyword();
         data.name = rule.getAlias();
         this.keywordGroups.put(rule.getFlavor_group(), data);
      }

      aliasToGroupLazyList.close();
      this.aliasToGroup = this.aliasToGroup;
      // The alias "black cherry jam" counts 3 words, so findFlavors then uses a window of max(5,
      // 2*3-1) = 5 tokens.
      this.maxKeywordTokens = 1;
      Iterator entryIterator = this.aliasToGroup.entrySet().iterator();

      while(entryIterator.hasNext()) {
         Map.Entry entry = (Map.Entry)entryIterator.next();
         int currentLength = ((String)entry.getKey()).split(" ").length;
         if(currentLength > this.maxKeywordTokens) {
            this.maxKeywordTokens = currentLength;
         }
      }

   }

   /**
    * Joins the window lowercased, records in offsets where each token ends, then tests prefixes
    * from the whole window down to the first token, skipping any that end in a space character. A
    * hit adds a match starting at offset and keeps only the tokens after it; no hit drops the
    * first token. With aliases "cherry" and "black cherry", the window "Black", " ", "cherry", ",
    * ", "oak" has offsets 5, 6, 12, 14, 17; "black cherry, " is skipped, "black cherry" matches
    * from 0 to 12, and ", " and "oak" remain.
    */
   public final void consumeTokens(List<String> tokens) {
      StringBuilder buffer = new StringBuilder(40);
      int[] offsets = new int[tokens.size()];
      int currentOffset = 0;
      int currentIndex = 0;
      Iterator tokenIterator = tokens.iterator();

      while(tokenIterator.hasNext()) {
         String token = (String)tokenIterator.next();
         buffer.append(token.toLowerCase(Locale.US));
         currentOffset += token.length();
         offsets[currentIndex++] = currentOffset;
      }

      // Try the longest prefix first, shrinking until a known alias matches
      int index;
      for(index = tokens.size() - 1; index >= 0; --index) {
         buffer.setLength(offsets[index]);
         if(!Character.isSpaceChar(buffer.charAt(buffer.length() - 1))) {
            if(this.aliasToGroup.containsKey(buffer.toString())) {
               FlavorDetector.FlavorMatch match = new FlavorDetector.FlavorMatch(this.aliasToGroup.get(buffer.toString()), this.offset, this.offset + buffer.length());
               this.matches.add(match);
               ++index;
               this.offset += buffer.length();
               break;
            }
         }
      }

      // index is -1 only when no prefix matched.
      if(index >= 0) {
         ArrayList remaining = new ArrayList(3);

         for(int i = index; i < tokens.size(); ++i) {
            remaining.add(tokens.get(i));
         }

         tokens.clear();
         tokens.addAll(remaining);
      } else {
         // Keeps offset aligned with the new first token.
         this.offset += tokens.get(0).length();
         tokens.remove(0);
      }
   }

   public final class FlavorMatch implements Serializable {
      public FlavorGroup flavorGroup;
      public int start;
      public int end;

      public FlavorMatch(FlavorGroup flavorGroup, int start, int end) {
         this.flavorGroup = flavorGroup;
         this.start = start;
         this.end = end;
      }
   }
}
