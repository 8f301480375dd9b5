package com.github.rubensousa.previewseekbar.media3;

public final class R {

  private R() {}

  public static final class attr {

    private attr() {}

    public static int previewAnimationEnabled = 0x7f040490;

    public static int previewAutoHide = 0x7f040491;

    public static int previewEnabled = 0x7f040492;

    public static int previewFrameLayout = 0x7f040493;
  }

  public static final class styleable {

    private styleable() {}

    public static int PreviewTimeBar_previewAnimationEnabled = 0;

    public static int PreviewTimeBar_previewAutoHide = 1;

    public static int PreviewTimeBar_previewEnabled = 2;

    public static int PreviewTimeBar_previewFrameLayout = 3;

    public static int[] PreviewTimeBar = {
        R.attr.previewAnimationEnabled,
        R.attr.previewAutoHide,
        R.attr.previewEnabled,
        R.attr.previewFrameLayout
    };
  }
}
