package com.og.appmob;

final class EnumOrdinalMap {
  static final int[] decodeModeCases;
  
  static {
    decodeModeCases = new int[DecodeMode.values().length];
    try {
      decodeModeCases[DecodeMode.WAIT_FINISH.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      decodeModeCases[DecodeMode.COVER.ordinal()] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      decodeModeCases[DecodeMode.SYNC_DECODER.ordinal()] = 3;
    } catch (NoSuchFieldError noSuchFieldError) {}
  }
}
