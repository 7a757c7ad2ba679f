package com.mivorio.dev680484.app768131;

/** Hands on the generated resource ids under the names the views read them by. */
final class ResourceIds {
  private ResourceIds() {
  }

  static final class styleable {
    static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

    private styleable() {
    }
  }
}
