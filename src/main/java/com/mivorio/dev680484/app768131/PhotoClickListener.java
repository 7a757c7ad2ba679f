/*
 * One callback, onPhotoClick, taking the photo's position as an int.
 */
package com.mivorio.dev680484.app768131;

public interface PhotoClickListener {
  void onPhotoClick(int index);
}
