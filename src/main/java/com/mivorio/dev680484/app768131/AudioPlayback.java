/*
 * Playback states; audio broadcasts carry them as their name() strings.
 */
package com.mivorio.dev680484.app768131;

public final class AudioPlayback {
  private AudioPlayback() {
  }

  public enum PlaybackState {
    Playing,
    Paused,
    Stopped
  }
}
