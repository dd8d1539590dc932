/*
 * One feedback entry made of an id, a question, its answer and a creation time. All four are plain
 * strings with matching getters and setters, and no setter checks its value.
 */
package com.ixdevo.mach.android.openpos.bean;

public class UserFeedBackListItemBean {
    private String ask_id;
    private String question;
    private String answer;
    /**
     * The creation time is kept as text, and nothing here parses or validates its format.
     */
    private String create_time;

    public String getAsk_id() {
        return ask_id;
    }

    public void setAsk_id(String ask_id) {
        this.ask_id = ask_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
