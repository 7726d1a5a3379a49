package meldafen.utility;

/**
 * Audible signals; Search keeps one to beep when nothing more is found.
 */
public class SoundUtils {
}
