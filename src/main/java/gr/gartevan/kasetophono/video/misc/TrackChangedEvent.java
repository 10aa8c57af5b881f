package gr.gartevan.kasetophono.video.misc;

/**
 * Posted when the mini player loads a video; holds that video's index in the list.
 */
public class TrackChangedEvent {

    private int index;

    public TrackChangedEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
