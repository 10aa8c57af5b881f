/*
 * Wraps a single int value that is set once in the constructor and only read afterwards.
 */
package gr.gartevan.kasetophono.model;

public class ItemId {

    private int value;

    public ItemId(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
