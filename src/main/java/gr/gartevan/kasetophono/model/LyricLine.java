package gr.gartevan.kasetophono.model;

/**
 * One timed line of a premium station: its number, its text and where it starts, in ms.
 */
public class LyricLine {

    private final int number;
    private final String text;
    private final int startTime;

    public LyricLine(int number, String text, int startTime) {
        this.number = number;
        this.text = text;
        this.startTime = startTime;
    }

    public int getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }

    public int getStartTime() {
        return startTime;
    }

}
