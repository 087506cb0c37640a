package form;

/**
 * One field of the support chat's pre-chat form, by the name of the case field it fills.
 */
public final class ChatItem {
    public final String name;

    public ChatItem(String name) {
        this.name = name;
    }
}
