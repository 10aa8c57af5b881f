package gr.gartevan.kasetophono.video.misc;

/**
 * Carries no state; code that receives an instance can only act on its type.
 */
public class Divider {
}
