/*
 * Value holder built by ChatResponseHandler for each reply entry and read by ChatAdapter through
 * the getters.
 */
package plus.sbs.OneTouch;

/**
 * One message of a complaint thread. Every value is set once in the constructor.
 */
public class ChatMessage {
    /**
     * ChatAdapter reads only sender, message and date; the id is carried along with them.
     */
    private String id;
    private String message;
    private String sender;
    private String date;

    public ChatMessage(String id, String message, String sender, String date) {
        this.id = id;
        this.message = message;
        this.sender = sender;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }

    public String getDate() {
        return date;
    }
}
