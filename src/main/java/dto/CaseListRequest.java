package dto;

import java.util.List;

/**
 * The service's answer to the case list query: each case with its newest text post.
 */
public final class CaseListRequest {
    public List<Record> records;

    public static final class Record {
        public String Id;
        public String CaseNumber;
        public String Subject;
        public String LastModifiedDate;
        public String CreatedDate;
        public Feeds Feeds;
    }

    public static final class Feeds {
        public List<FeedRecord> records;
    }

    public static final class FeedRecord {
        public String Body;
        public String CreatedById;
        public String LastModifiedDate;
        public boolean IsRichText;
    }
}
