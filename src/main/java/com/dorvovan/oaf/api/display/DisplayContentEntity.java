/*
 * Plain mutable bean for one screen line: its line number, normal or inverted mode, alignment and
 * text, all settable after construction.
 */
package com.dorvovan.oaf.api.display;

/**
 * One line of text for the reader screen.
 */
public class DisplayContentEntity {
    /**
     * No range is checked here; whatever int the caller gives is kept.
     */
    private int line;
    private DisplayModeEnum mode;
    private DisplayDirectEnum direct;
    private String content;

    public DisplayContentEntity() {
    }

    public DisplayContentEntity(int line, DisplayModeEnum mode, DisplayDirectEnum direct, String content) {
        this.line = line;
        this.mode = mode;
        this.direct = direct;
        this.content = content;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public DisplayModeEnum getMode() {
        return mode;
    }

    public void setMode(DisplayModeEnum mode) {
        this.mode = mode;
    }

    public DisplayDirectEnum getDirect() {
        return direct;
    }

    public void setDirect(DisplayDirectEnum direct) {
        this.direct = direct;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
