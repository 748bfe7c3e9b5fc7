package com.og.appmob;

final class EnumOrdinalMap {
  static final int[] $SwitchMap$com$og$appmob$GifDisplayMode;
  
  static {
    $SwitchMap$com$og$appmob$GifDisplayMode = new int[DecodeMode.values().length];
    try {
      $SwitchMap$com$og$appmob$GifDisplayMode[DecodeMode.WAIT_FINISH.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$com$og$appmob$GifDisplayMode[DecodeMode.COVER.ordinal()] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$com$og$appmob$GifDisplayMode[DecodeMode.SYNC_DECODER.ordinal()] = 3;
    } catch (NoSuchFieldError noSuchFieldError) {}
  }
}
