package gr.gartevan.kasetophono.video.misc;

/**
 * Posted when the mini player is closed and its playback released; it carries no state.
 */
public class PlayerReleasedEvent {
}
