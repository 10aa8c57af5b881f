package gr.gartevan.kasetophono.video.misc;

/**
 * Posted when the screen goes off; it carries no state.
 */
public class ScreenOffEvent {
}
