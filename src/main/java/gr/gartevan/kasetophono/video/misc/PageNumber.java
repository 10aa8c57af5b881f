package gr.gartevan.kasetophono.video.misc;

/**
 * Holds one page number, fixed at construction because there is no setter.
 */
public class PageNumber {

    private int number;

    public PageNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

}
